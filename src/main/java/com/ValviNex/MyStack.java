/*
 * Keeps a word as a list of strings, pushing and popping at the tail. toString joins them in push
 * order, and lastElement returns "!" when the list is empty. setstring appends one
 * single-character string per character, so "cat" adds "c", "a", "t" and size becomes 3.
 */
package com.ValviNex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class MyStack{
	LinkedList<String> data = new LinkedList<String> ();

	void pop(){
		data.removeLast();
	}
	void push(String str){
		data.addLast(str);
	}

	boolean contains(String str){
		Iterator<String> iter = data.iterator( );
		while (iter.hasNext()){
			if (iter.next() == str) return true;
		}
		return false;
	}
	String lastElement(){
		String str = "!";
		try{
		str = data.getLast();
		}
		catch (NoSuchElementException e){
			return str;
		}
		return str;
	}
	boolean isEmpty(){
		return data.isEmpty();
	}
	public String toString() {
		String s = "";
		Iterator<String> iter = data.iterator( );
		while (iter.hasNext()){
			s += iter.next();
		}
		return s;
	}
	
	public void clear(){
		data.clear();
	}
	public int size(){
		return data.size();
	}
	public void setstring(String str){
		for(int i=0;i<str.length();i++){
			data.add(str.substring(i,i+1));
		}
	}
	public String get(int i){
		return data.get(i);
	}

}

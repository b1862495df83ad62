/*
 * Holds one player's state for a game: a name, a point total, a skip flag, the letter most
 * recently picked with its grid coordinates, a copy of the map, a MyStack and a word list.
 */
package com.ValviNex;

import java.util.ArrayList;

public class Player
{
	public boolean skipped=false;	
	private String playerName;
	private int points=0;
	private String choosedLetter="0";
	int choosedLetter_I;
	int choosedLetter_J;
	String[][] playerMap;
	MyStack playerStack=new MyStack();
	ArrayList <String> words = new ArrayList<String>();

	Player(){}
	
	public void setPlayerName(String p){
		playerName=p;
	}
	
	public String getPlayerName(){
		return playerName;
	}
	
	public void setPoints(int pts){
		points=pts;
	}
	
	public synchronized int getPoints(){
		return points;
	}

	public void setChoosedLetter(String cl){
		choosedLetter=cl;
	}
	
	public String getChoosedLetter(){
		return choosedLetter;
	}

	public void setPlayerMap(String[][] map){
		
		// clone() copies only the outer array, so the row arrays stay shared with the caller's map
		// and edits to a cell show up in both.
		playerMap=map.clone();
	}
	
	public void setChoosedLetterCoord(int i,int j){
		choosedLetter_I=i;
		choosedLetter_J=j;
	}

}

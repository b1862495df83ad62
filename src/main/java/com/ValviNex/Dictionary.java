/*
 * Holds one language's word list in memory and checks words against it, with per-user additions
 * and exclusions kept as text files under /sdcard/Blockhead. The constructor sets the letter range
 * for lang and calls load. load reads the main list from the stream, then the user and bad lists
 * from their files. correctWord applies the bad list first, then the user list, then the main
 * list. addWord and addBadWord update the in-memory list and rewrite the whole file.
 * correctWordNoLoad checks a word by scanning a raw resource without building a Dictionary.
 */
package com.ValviNex;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

public class Dictionary
{
	/**
	 * Both arrays have 32 entries to match ChooseLetter's 32 buttons; alpha_eng fills its last six
	 * slots with empty strings.
	 */
	public static String[] alpha_ru = {"\u0410", "\u0411", "\u0412", "\u0413", "\u0414", "\u0415", "\u0416", "\u0417", 
		"\u0418", "\u0419", "\u041a", "\u041b", "\u041c", "\u041d", "\u041e", "\u041f", "\u0420", "\u0421", "\u0422", "\u0423", "\u0424", "\u0425",
		"\u0426", "\u0427", "\u0428", "\u0429", "\u042a", "\u042b", "\u042c", "\u042d", "\u042e", "\u042f"};
	public static String[] alpha_eng = {"A", "B", "C", "D", "E", "F", "G", "H", 
		"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
		"W", "X", "Y", "Z", "", "", "", "", "", ""}; 
			
	/**
	 * A sorted set, so duplicate lines collapse and iteration runs in string order. generateFirst
	 * relies on this order.
	 */
	TreeSet<String> words;
	TreeSet<String> words_part;
	ArrayList<String> user_words;
	ArrayList<String> bad_words;
	public char first;
	public char last;
	
	Dictionary(InputStream ins, int lang) throws IOException
	{
		// first and last bound the alphabet. For lang 1 they equal the first and last entries of
		// alpha_ru.
		if (lang == 1)
		{
			first = '\u0410';
			last = '\u042f';
		} else
		{
			first = 'A';
			last = 'Z';
		}
		words = new TreeSet<String>();
		words_part = new TreeSet<String>();
		user_words = new ArrayList<String>();
		bad_words = new ArrayList<String>();
		load(ins);
	}
	
	public void load(InputStream ins) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(ins, "UTF-8"));
		String word;
		while((word = in.readLine()) != null)
		{
			words.add(word);
			// Only words longer than three characters add a prefix; for example, "HOUSE" adds
			// "HOUS".
			if (word.length() > 3)
				words_part.add(word.substring(0, 4));
		}
		in.close();
		// A missing file raises FileNotFoundException, which is an IOException, so it is caught
		// and the list keeps its earlier contents.
		try
		{
			File root = new File("/sdcard/Blockhead");
		    File f = new File(root, "user_words.txt");
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line;
			while ((line = br.readLine()) != null)
			{
				user_words.add(line);
			}			
			br.close();
			fr.close();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		try
		{
			File root = new File("/sdcard/Blockhead");
		    File f = new File(root, "bad_words.txt");
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String line;
			while ((line = br.readLine()) != null)
			{
				bad_words.add(line);
			}
			br.close();
			fr.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	boolean addWord(String w)
	{
		// The word is added in memory before writing, so correctWord accepts it even when the
		// method returns false.
		user_words.add(w); 
		Collections.sort(user_words);
		try
		{
			File root = new File("/sdcard/Blockhead");
			if (!root.isDirectory())
				root.mkdirs();
			if (root.canWrite())
			{
				File file = new File(root, "user_words.txt");
				FileWriter writer = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(writer);	   
				try
				{
				// Lines are joined with "\n" and the file has no trailing newline; load reads it
				// back line by line.
				for (int i = 0; i < user_words.size(); i++)
				{
					out.write(user_words.get(i));
					if (i != user_words.size() - 1)
						out.write("\n");
				}
				} finally
				{
				out.close();
				}
				writer.close();
				return true;
			} else return false;
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	void addBadWord(String w)
	{
		// Same flow as addWord, but a failed write is only printed and the caller is not told.
		bad_words.add(w);
		Collections.sort(bad_words);
		try
		{
			File root = new File("/sdcard/Blockhead");
			if (!root.isDirectory())
				root.mkdirs();
			if (root.canWrite())
			{
				File file = new File(root, "bad_words.txt");
				FileWriter writer = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(writer);
				try
				{
				for (int i = 0; i < bad_words.size(); i++)
				{
					out.write(bad_words.get(i));
					if (i != bad_words.size() - 1)
						out.write("\n");
				}
				} finally
				{
				out.close();
				}
				writer.close();
			} 
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public String generateFirst()
	{
		// Example: with 5000 words, r falls between 0 and 3999. With 1000 words or fewer, r is 0
		// or negative and the scan starts at the first word.
		int r = (int)(Math.random() * (words.size() - 1000));
		Iterator<String> it = words.iterator();
		for (int i = 0; i < r; i++)
			it.next();
		String s;
		// Returns the first five-character word at or after position r. If none follows, it.next()
		// throws NoSuchElementException.
		do 
		{
			s = it.next();
		} while (s.length() != 5);
		return s;
	}
	
	boolean correctWord(String w)
	{
		// A bad word is rejected even if it is also in the user list or the main list.
		if (bad_words.contains(w))
			return false;
		if (user_words.contains(w))
			return true;
		return words.contains(w);
	}
	
	boolean CorrectWordPart(String w)
    {
        // Only exact four-character strings can match, since words_part holds only four-character
        // prefixes.
        return words_part.contains(w);
    }
	
	static boolean correctWordNoLoad(Context ctx, String w, int dict)
	{
		InputStream is;
		BufferedReader br = null;
		// dict 1 opens dictionary_rus; any other value opens dictionary_eng.
		if (dict == 1)
			is = ctx.getResources().openRawResource(R.raw.dictionary_rus);
		else is = ctx.getResources().openRawResource(R.raw.dictionary_eng);
    	try
		{
			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String word;
			// Reads the resource line by line until a line equals w exactly, so each call can scan
			// the whole file.
			while ((word = br.readLine()) != null)
			{
				if (word.equals(w))
				{
					is.close();
					br.close();
					return true;
				}
			}
		} catch (UnsupportedEncodingException e)
		{
		} catch (IOException e)
		{
		}
    	// Reached when there is no match or when reading failed. Both cases close the readers and
    	// return false.
    	if (br != null)
    		try
			{
				br.close();
			} catch (IOException e1)
			{
			}
    	if (is != null)
    		try
			{
				is.close();
			} catch (IOException e)
			{
			}
    	return false;
	}
}

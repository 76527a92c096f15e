/*
 * Rejects text that contains any listed word, then strips characters that are disallowed for the
 * field type, and returns the result or null.
 */
package com.caldedor.vs4_3.utils;

public class WordFilter {
	final static String bad[] = {
		"개새끼"
		, "개새"
		, "새끼"
		, "씨발"
		, "좃"
		, "자지"
		, "보지"
		, "씹"
		, "시발"
		, "존나"
		, "병신"
		, "좇"
		, "좆"
		
		, "개년"
		, "fuck"
		, "nigger"
	};
	
	public static String isOK(String src, int type)
	{
		try {
			for(int i=0;i<bad.length;i++)
			{
				// Lowercasing lets the English entries match in any letter case; a null src throws
				// here, and the catch then returns null.
				if(src.toLowerCase().indexOf(bad[i])!=-1)
				{
					return null;
				}
			}
			if(type==1) //아이디인경우
			{
				src = src.replaceAll("[^a-zA-Z0-9]", "");
			}
			else if(type==2) //닉네임인경우
			{
				src = src.replaceAll("[,\\/\\\"\\'\\\\\\$]", "");
			}
			else
			{
				src = src.replaceAll("[?,\\/\\\"\\'\\\\\\$]", "");
			}
			if(src.length()==0) return null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return src;
	}

	public static String getWordAfterFilter(String src)
	{
		return src;
	}
}

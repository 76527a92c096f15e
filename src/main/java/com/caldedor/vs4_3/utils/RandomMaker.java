/*
 * Keeps lazily created, process-wide Random generators for separate uses, so callers of one getter
 * share a single sequence. Each getter and seeding method creates its generator if it is absent,
 * so seeding can come before or after first use.
 */
package com.caldedor.vs4_3.utils;

import java.util.Random;

public class RandomMaker 
{
	static Random rd = null;
	/**
	 * Holds the last value given to setRdSeed; no other method here updates it.
	 */
	public static int seed = 0;
	public static Random getRd()
	{
		if(rd==null)
		{
			rd = new Random();
		}
		return (rd);
	}
	
	static Random rd_ui = null;
	public static void setRdSeedRdUI(int seed) 
	{
		if(rd_ui==null)
		{
			rd_ui = new Random();
		}
		rd_ui.setSeed(seed);
	}
	
	public static Random getRdUI()
	{
		if(rd_ui==null)
		{
			rd_ui = new Random();
		}
		return (rd_ui);
	}
	
	public static void setRdSeed(int seed) 
	{
		if(rd==null)
		{
			rd = new Random();
		}
		RandomMaker.seed = seed;
		rd.setSeed(seed);
	}

	static Random f_rd = null;
	public static Random getFixedRd()
	{
		if(f_rd==null)
		{
			f_rd = new Random();
		}
		return (f_rd);
	}
	
	public static void setFixedRdSeed()
	{
		if (rd == null) {
			rd = new Random();
		}
		// Reseeds rd, the same generator getRd returns, with a constant so its draws repeat.
		rd.setSeed(100);
	}
	
	static Random f_rd_ai = null;

	public static Random getFixedRdAI() {
		if (f_rd_ai == null) {
			f_rd_ai = new Random();
		}
		return (f_rd_ai);
	}

	public static void setFixedRdAISeed() {
		if (f_rd_ai == null) {
			f_rd_ai = new Random();
		}
		f_rd_ai.setSeed(10);
	}

}

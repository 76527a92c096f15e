/*
 * Maps integer type codes to missile subclasses and sets up each new instance. makeMissile builds
 * and configures the missile; addMissile also registers it in the owner renderer's
 * objectController.missiles list. Subclass constructors give size in tiles and speed in unit
 * widths. makeMissile converts these to screen units using the owner's renderer, then calls
 * init(). A code with no branch yields null, and nothing is registered.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;

public class MissileFactory {
	/**
	 * The 54 codes cover each value from 1 to 54 exactly once, and each has a branch in
	 * makeMissile. Any other value produces null. Adding a type needs both a new constant and a
	 * new branch.
	 */
	public final static int GMISSILE_GYJF					= 1;
	public final static int GMISSILE_GYJF2					= 39;
	public final static int GMISSILE_FIREBALL				= 3;	
	public final static int GMISSILE_FIREBALL2				= 22;	
	public final static int GMISSILE_FIREBALL_BIG			= 49;
	
	public final static int GMISSILE_DARKFIRE				= 32;
	public final static int GMISSILE_DARKFIRE_BIG			= 52;
	
	public final static int GMISSILE_GREENBALL				= 4;
	public final static int GMISSILE_GREENBALL2				= 51;
	public final static int GMISSILE_GREENBALL3				= 23;
	public final static int GMISSILE_GREENBALL4				= 24;
	public final static int GMISSILE_ICEBALL				= 12;
	public final static int GMISSILE_ICEBALL2				= 13;
	public final static int GMISSILE_DEVILBALL				= 18;
	public final static int GMISSILE_DEVILBALL2				= 25;
	public final static int GMISSILE_MAGICBALL				= 30;
	public final static int GMISSILE_SPEAR1					= 26;
	public final static int GMISSILE_LASER1					= 27;
	public final static int GMISSILE_CANNON1				= 28;
	public final static int GMISSILE_BEAM1					= 29;
	
	public final static int GMISSILE_THUNDER				= 5;
	public final static int GMISSILE_ENERGYBALL				= 17;
	public final static int GMISSILE_ENERGYBALL_BIG			= 48;
	
	public final static int GMISSILE_DRAGONFIRE				= 8;
	public final static int GMISSILE_YUDOBALL2				= 38;	//유도볼
	public final static int GMISSILE_METEO					= 19;
	public final static int GMISSILE_YELLOWBALL				= 33;
	public final static int GMISSILE_YELLOWBALL2			= 34;
	public final static int GMISSILE_BLIZZARD				= 16;
	public final static int GMISSILE_BLIZZARD_FIRE			= 47;
	public final static int GMISSILE_BLIZZARD_MAGIC			= 46;
	
	public final static int GMISSILE_BUJUK					= 10;
	public final static int GMISSILE_BULLET					= 6;
	public final static int GMISSILE_RUNNING_HORSE			= 11;
	
	
	public final static int GMISSILE_DROP_BALL				= 42;
	
	public final static int GMISSILE_GASI					= 20;
	
	public final static int GMISSILE_BRBOMB					= 21;
	
	public final static int GMISSILE_ARROW					= 2;
	public final static int GMISSILE_ARROW_FIRE				= 54;

	
	public final static int GMISSILE_ORB					= 14;
	public final static int GMISSILE_ORB_PIECE				= 15;
	public final static int GMISSILE_CALLDRAGON	 			= 31;
	public final static int GMISSILE_STONE					= 7;
	
	public final static int GMISSILE_YUDOMISSILE			= 35;
	public final static int GMISSILE_YUDOMISSILE2			= 50;

	public final static int GMISSILE_AXE					= 9;
	public final static int GMISSILE_AXE2					= 36;
	public final static int GMISSILE_AXE3					= 45;

	public final static int GMISSILE_GZJF					= 37;
	
	public final static int GMISSILE_YAMATO					= 40;
	public final static int GMISSILE_SEED					= 41;
	public final static int GMISSILE_GUNDAM_FIREBALL		= 44;

	public final static int GMISSILE_DKJF					= 43;
	public final static int GMISSILE_DKJF_BIG				= 53;
	
	/**
	 * g_parent must not be null whenever a missile is built, because the list lives under
	 * g_parent.mRenderer.
	 */
	public static GMissile addMissile(final int g_class, float ix, float iy, float iz, float dmg_f, int opt, GObject g_parent)
	{
		//팩토리.
		GMissile jm = makeMissile( g_class ,  ix,iy,iz,  dmg_f,  opt, g_parent);
		if(jm != null)
		{
			g_parent.mRenderer.objectController.missiles.add(
					jm
					);
		}
		return jm;
	}
	
	public static GMissile makeMissile(final int a_type, float ix, float iy, float iz, float dmg_f , int opt, GObject g_parent)
	{
		GMissile jm = null;
		// Because codes are distinct, the order of this chain does not affect which class is
		// chosen.
		if( a_type == GMISSILE_GYJF ){jm = new GYJF();}
		else if( a_type == GMISSILE_GYJF2 ){jm = new GYJF2();}
		else if( a_type == GMISSILE_DARKFIRE ){jm = new DarkFire();}
		else if( a_type == GMISSILE_DARKFIRE_BIG ){jm = new DarkFireBig();}
		
		else if( a_type == GMISSILE_FIREBALL ){jm = new Fireball();}
		else if( a_type == GMISSILE_FIREBALL_BIG ){jm = new FireballBig();}
		else if( a_type == GMISSILE_FIREBALL2 ){jm = new Fireball2();}
		else if( a_type == GMISSILE_GREENBALL ){jm = new Greenball();}
		else if( a_type == GMISSILE_GREENBALL2 ){jm = new Greenball2();}
		else if( a_type == GMISSILE_GREENBALL3 ){jm = new GreenBall3();}
		else if( a_type == GMISSILE_GREENBALL4 ){jm = new GreenBall4();}
		else if( a_type == GMISSILE_ICEBALL ){jm = new IceBall();}
		else if( a_type == GMISSILE_ICEBALL2 ){jm = new IceBall2();}
		else if( a_type == GMISSILE_DEVILBALL ){jm = new Devilball();}
		else if( a_type == GMISSILE_DEVILBALL2 ){jm = new Devilball2();}
		else if( a_type == GMISSILE_ARROW ){jm = new Arrow();}
		else if( a_type == GMISSILE_ARROW_FIRE ){jm = new ArrowFire();}
		else if( a_type == GMISSILE_SPEAR1 ){jm = new Spear1();}
		else if( a_type == GMISSILE_LASER1 ){jm = new Laser1();}
		else if( a_type == GMISSILE_CANNON1 ){jm = new Cannon1();}
		else if( a_type == GMISSILE_BEAM1 ){jm = new Beam1();}
		else if( a_type == GMISSILE_MAGICBALL ){jm = new Magicball();}
		
		else if( a_type == GMISSILE_THUNDER ){jm = new Thunder();}
		else if( a_type == GMISSILE_CALLDRAGON){jm = new CallDragon();}
		else if( a_type == GMISSILE_ENERGYBALL ){jm = new Energyball();}
		else if( a_type == GMISSILE_ENERGYBALL_BIG ){jm = new EnergyballBig();}
		
		else if( a_type == GMISSILE_BLIZZARD ){jm = new Blizzard();}
		else if( a_type == GMISSILE_BLIZZARD_MAGIC ){jm = new BlizzardMagic();}
		else if( a_type == GMISSILE_BLIZZARD_FIRE ){jm = new BlizzardFire();}
		
		else if( a_type == GMISSILE_ORB ){jm = new Orb();}
		else if( a_type == GMISSILE_ORB_PIECE ){jm = new OrbPiece();}
		
		else if( a_type == GMISSILE_BRBOMB ){jm = new BrBomb();}
		
		else if( a_type == GMISSILE_AXE ){jm = new Axe();}
		else if( a_type == GMISSILE_AXE2 ){jm = new Axe2();}
		else if( a_type == GMISSILE_AXE3 ){jm = new Axe3();}
		
		else if( a_type == GMISSILE_STONE ){jm = new Stone();}
		
		else if( a_type == GMISSILE_GZJF ){jm = new GZJF();}

		
		else if( a_type == GMISSILE_DKJF ){jm = new DKJF();}
		else if( a_type == GMISSILE_DKJF_BIG ){jm = new DKJFBig();}
		
		else if( a_type == GMISSILE_DRAGONFIRE ){jm = new DragonFire();}
		else if( a_type == GMISSILE_BUJUK ){jm = new Bujuk1();}
		else if( a_type == GMISSILE_BULLET ){jm = new Bullet();}
		else if( a_type == GMISSILE_YAMATO ){jm = new Yamato();}
		else if( a_type == GMISSILE_SEED ){jm = new Seed();}
		else if( a_type == GMISSILE_DROP_BALL) {jm = new DropBall();}
		else if( a_type == GMISSILE_GASI){ jm = new Gasi(); }
		else if( a_type == GMISSILE_METEO){ jm = new Meteo(); }
		else if( a_type == GMISSILE_RUNNING_HORSE ){ jm = new RunningHorse(); }
		else if( a_type == GMISSILE_YELLOWBALL){ jm = new YellowBall();  }
		else if( a_type == GMISSILE_YELLOWBALL2){ jm = new YellowBall2();  }

		else if( a_type == GMISSILE_YUDOBALL2){ jm = new YudoBall2();  }
		else if( a_type == GMISSILE_YUDOMISSILE){ jm = new YudoMissile();  }
		else if( a_type == GMISSILE_YUDOMISSILE2){ jm = new YudoMissile2();  }

		else if( a_type == GMISSILE_GUNDAM_FIREBALL ){ jm = new GundamBall();  }
		
		if(jm!=null)
		{
			jm.type = a_type;
			jm.x=ix;
			jm.y=iy;
			jm.z=iz;
			jm.dmg_f=dmg_f;
			if(g_parent!=null)jm.dir = g_parent.dir;
			jm.parent=g_parent;
			//이 미사일 주인이 있을 때만 초기화.
			if(g_parent!=null)
			{
				jm.mRenderer = g_parent.mRenderer;
				// Radii are given in tiles. For example, radius 0.5 with a tile width of 40
				// becomes 20.
				jm.radius *= g_parent.mRenderer.mTileWidth;
				// spd is taken from the unsigned px before px is overwritten. For example, with
				// mUnitWidth 2, Meteo's px 6, and dir -1: spd=12 and px=-12. Swapping these two
				// lines would change spd.
				jm.spd= g_parent.mRenderer.mUnitWidth*jm.px;
				jm.px = g_parent.mRenderer.mUnitWidth*jm.px*jm.dir;
				jm.pz = g_parent.mRenderer.mUnitWidth*jm.pz;
				jm.ch_x_radius *= g_parent.mRenderer.mTileWidth;
				jm.ch_y_radius *= g_parent.mRenderer.mTileWidth;
				jm.team = g_parent.team;
			}
			jm.opt=opt;
			// init() runs last, so overrides see parent, opt, dir and the converted speeds. It
			// runs before fixed_dmg is set below.
			jm.init();
		}
		
		// An opt above 1000 carries fixed damage; for example, 1250 gives fixed_dmg 250. The value
		// also stays in jm.opt.
		if(opt>1000) jm.fixed_dmg = (int)opt-1000;
		
		return jm;
	}
}

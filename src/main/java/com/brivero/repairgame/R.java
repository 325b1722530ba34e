package com.brivero.repairgame;

/**
 * Generated during build, will contain static resource classes for the Android framework
 */
public final class R {
	
	public static final class raw {
		
		public static final int hit_hard=0x7f060000;
		public static final int hit_light=0x7f060001;
		public static final int hit_medium=0x7f060002;
	}
	
	public static final class mipmap {
		
		public static final int ic_launcher=0x7f050000;
		public static final int ic_launcher_foreground=0x7f050001;
		public static final int ic_launcher_round=0x7f050002;
	}
	
	public static final class layout {
		
		public static final int activity_main=0x7f040000;
	}
	
	public static final class id {
		
		public static final int mytextview=0x7f030000;
	}
	
	public static final class dimen {
		
		public static final int activity_horizontal_margin=0x7f020000;
		public static final int activity_vertical_margin=0x7f020001;
	}
	
	public static final class color {
		
		public static final int ic_launcher_background=0x7f010000;
	}
}

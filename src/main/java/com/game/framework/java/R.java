package com.game.framework.java;

public final class R {
	public static final class drawable {
		public static final int plugin_btn_close=0x7f020007;
		public static final int plugin_ui_ad=0x7f020008;
	}
	public static final class id {
		public static final int password=0x7f09000f;
		public static final int plugin_image_ad=0x7f09000b;
		public static final int plugin_image_close=0x7f09000c;
		public static final int username=0x7f09000d;
		public static final int txt_username=0x7f09000e;
		public static final int txt_password=0x7f090010;
		public static final int tips=0x7f090011;
	}
	public static final class layout {
		public static final int plugin_ads=0x7f030004;
		public static final int plugin_login=0x7f030005;
	}
	public static final class string {
		public static final int plugin_accountSwitch=0x7f06003e;
		public static final int plugin_achievement=0x7f060035;
		public static final int plugin_antiAddictionQuery=0x7f06003a;
		public static final int plugin_cancel=0x7f060031;
		public static final int plugin_center=0x7f060036;
		public static final int plugin_data=0x7f060043;
		public static final int plugin_exit=0x7f06003b;
		public static final int plugin_hideTool=0x7f060038;
		public static final int plugin_login=0x7f060030;
		public static final int plugin_login_account=0x7f06002e;
		public static final int plugin_login_password=0x7f06002f;
		public static final int plugin_login_title=0x7f06002d;
		public static final int plugin_logout=0x7f06003f;
		public static final int plugin_pause=0x7f06003c;
		public static final int plugin_pay=0x7f060033;
		public static final int plugin_pay_content=0x7f060032;
		public static final int plugin_rank=0x7f060034;
		public static final int plugin_realNameRegister=0x7f060039;
		public static final int plugin_showTool=0x7f060037;
		public static final int plugin_submitLoginGameRole=0x7f060040;
		public static final int plugin_sure=0x7f06003d;
		public static final int plugin_tips=0x7f060041;
		public static final int plugin_waiting=0x7f060042;
	}
}

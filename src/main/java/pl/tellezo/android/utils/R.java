package pl.tellezo.android.utils;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f02001c;
	}
	public static final class string {
		public static final int api_error_couldnt_communicate_with_server = 2131034146;
		public static final int api_error_server_error_with_message = 2131034149;
		public static final int api_error_server_error_without_message = 2131034148;
		public static final int api_error_you_are_not_connected_to_internet = 2131034147;
		public static final int please_wait = 2131034150;
		public static final int warning_dialog_title = 2131034145;
	}
}

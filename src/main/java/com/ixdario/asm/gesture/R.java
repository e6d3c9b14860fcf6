package com.ixdario.asm.gesture;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		public static final int authIsNoPath = 2130968639;
		public static final int color_finger_on = 2130968792;
		public static final int color_finger_up_correct = 2130968793;
		public static final int color_finger_up_error = 2130968794;
		public static final int color_no_finger = 2130968795;
		public static final int count = 2130968821;
		public static final int preference_id = 2130969255;
		public static final int regIsVerify = 2130969278;
	}

	public static final class drawable {
		private drawable() {}

		public static final int selector_normal = 2131231416;
	}

	public static final class id {
		private id() {}

		public static final int gl_gesture_lock_view = 2131296752;
		public static final int tv_hint = 2131298186;
		public static final int tv_transaction_text = 2131298425;
	}

	public static final class layout {
		private layout() {}

		public static final int activity_gesture_lock = 2131492912;
	}

	public static final class styleable {
		private styleable() {}

		public static final int[] GestureLockViewGroup = { 
			2130968639, 2130968792, 2130968793, 2130968794,
			2130968795, 2130968821, 2130969255, 2130969278
		};
		public static final int GestureLockViewGroup_authIsNoPath = 0;
		public static final int GestureLockViewGroup_color_finger_on = 1;
		public static final int GestureLockViewGroup_color_finger_up_correct = 2;
		public static final int GestureLockViewGroup_color_finger_up_error = 3;
		public static final int GestureLockViewGroup_color_no_finger = 4;
		public static final int GestureLockViewGroup_count = 5;
		public static final int GestureLockViewGroup_preference_id = 6;
		public static final int GestureLockViewGroup_regIsVerify = 7;
	}
}

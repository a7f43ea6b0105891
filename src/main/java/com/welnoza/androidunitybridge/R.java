package com.welnoza.androidunitybridge;

public final class R {
	public static final class xml {
        public static final int file_paths=0x7f050001;
    }
	public static final class string {
        public static final int app_name=0x7f0700a7;
    }
	public static final class layout {
        public static final int activity_splash=0x7f030001;
    }
	public static final class id {
        public static final int splash=0x7f0c000a;
    }
}

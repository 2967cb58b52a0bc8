package valmevel.androidL.dialog;

public final class R {
    public static final class style {
        public static final int Dark=0x7f0900db;
        public static final int Light=0x7f0900dd;
    }
    public static final class string {
        public static final int app_name=0x7f070040;
    }
    public static final class layout {
        public static final int dialog=0x7f03003f;
        public static final int test=0x7f030082;
    }
    public static final class id {
        public static final int background=0x7f0e0111;
        public static final int image=0x7f0e005c;
        public static final int titles=0x7f0e0112;
    }
    public static final class drawable {
        public static final int button_selector=0x7f0200b5;
        public static final int ic_launcher=0x7f020102;
    }
    public static final class color {
        public static final int dim_lighter_gray=0x7f0c003a;
        public static final int transparent=0x7f0c0066;
    }
}

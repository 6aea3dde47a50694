package com.obdeto.bubbleview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int borderColor = 2130968677;
        public static final int borderWidth = 2130968678;
        public static final int centerArrow = 2130968727;
        public static final int offset = 2130969222;
        public static final int orientation = 2130969229;
        public static final int radius = 2130969279;
        public static final int shadowColor = 2130969312;
        public static final int shadowRadius = 2130969313;
        public static final int triangleHeight = 2130969484;
        public static final int triangleWidth = 2130969485;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131296505;
        public static final int left = 2131297595;
        public static final int right = 2131298301;
        public static final int top = 2131298562;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131756136;

        private string() {
        }
    }

    public static final class styleable {
        public static final int bubbleView_bgColor = 0;
        public static final int bubbleView_borderColor = 1;
        public static final int bubbleView_borderWidth = 2;
        public static final int bubbleView_centerArrow = 3;
        public static final int bubbleView_clipToRadius = 4;
        public static final int bubbleView_offset = 5;
        public static final int bubbleView_orientation = 6;
        public static final int bubbleView_radius = 7;
        public static final int bubbleView_shadowColor = 8;
        public static final int bubbleView_shadowRadius = 9;
        public static final int bubbleView_triangleHeight = 10;
        public static final int bubbleView_triangleWidth = 11;
        public static final int[] bubbleView = new int[]{2130968676, 2130968677, 2130968678, 2130968727, 2130968766, 2130969222, 2130969229, 2130969279, 2130969312, 2130969313, 2130969484, 2130969485};

        private styleable() {
        }
    }
}

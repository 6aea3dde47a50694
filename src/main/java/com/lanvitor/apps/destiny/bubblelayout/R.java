package com.lanvitor.apps.destiny.bubblelayout;

@SuppressWarnings("all")
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bgColor = 0x7f040064;
        public static final int borderColor = 0x7f040065;
        public static final int borderWidth = 0x7f040066;
        public static final int centerArrow = 0x7f040097;
        public static final int clipToRadius = 0x7f0400be;
        public static final int offset = 0x7f040286;
        public static final int orientation = 0x7f04028d;
        public static final int radius = 0x7f0402bf;
        public static final int shadowColor = 0x7f0402e0;
        public static final int shadowRadius = 0x7f0402e1;
        public static final int triangleHeight = 0x7f04038c;
        public static final int triangleWidth = 0x7f04038d;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 0x7f0900f9;
        public static final int left = 0x7f09053b;
        public static final int right = 0x7f0907fd;
        public static final int top = 0x7f090902;

        private id() {
        }
    }
    
    public static final class string {
        public static final int app_name = 0x7f100468;

        private string() {
        }
    }

    @SuppressWarnings("all")
    public static final class styleable {
        public static final int[] bubbleView = {0x7f040064, 0x7f040065, 0x7f040066, 0x7f040097, 0x7f0400be, 0x7f040286, 0x7f04028d, 0x7f0402bf, 0x7f0402e0, 0x7f0402e1, 0x7f04038c, 0x7f04038d};
        public static final int bubbleView_bgColor = 0x00000000;
        public static final int bubbleView_borderColor = 0x00000001;
        public static final int bubbleView_borderWidth = 0x00000002;
        public static final int bubbleView_centerArrow = 0x00000003;
        public static final int bubbleView_clipToRadius = 0x00000004;
        public static final int bubbleView_offset = 0x00000005;
        public static final int bubbleView_orientation = 0x00000006;
        public static final int bubbleView_radius = 0x00000007;
        public static final int bubbleView_shadowColor = 0x00000008;
        public static final int bubbleView_shadowRadius = 0x00000009;
        public static final int bubbleView_triangleHeight = 0x0000000a;
        public static final int bubbleView_triangleWidth = 0x0000000b;

        private styleable() {
        }
    }
}

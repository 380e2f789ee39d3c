// Replacement for the photo-picking library (its compress options and their builder), which can't be had
// under these names.
package org.a.a.b;

public class a_2 {

    private final int maxSize;
    private final int quality;
    private final boolean shrink;

    private a_2(int maxSize, int quality, boolean shrink) {
        this.maxSize = maxSize;
        this.quality = quality;
        this.shrink = shrink;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getQuality() {
        return quality;
    }

    public boolean canShrink() {
        return shrink;
    }

    public static class a_3 {

        private int maxSize = 100 * 1024;
        private int quality = 90;
        private boolean shrink;

        /** The most bytes the written image may take. */
        public a_3 a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The JPEG quality to start from. */
        public a_3 b(int quality) {
            this.quality = quality;
            return this;
        }

        /** Whether the picture may also be made smaller when a lower quality is not enough. */
        public a_3 a(boolean shrink) {
            this.shrink = shrink;
            return this;
        }

        public a_2 a() {
            return new a_2(maxSize, quality, shrink);
        }
    }
}

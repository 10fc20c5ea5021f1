// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Immediate: buffers what is drawn into it per layer; draw() hands it on (the host records each quad). */
    class class_4598 implements class_4597 {
        private final java.util.Map<class_1921, Quads> buffers = new java.util.LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Each layer keeps its own buffer until a draw call here, whereas the game's immediate
            // provider flushes the previous shared-buffer layer when another such layer is
            // requested, so draw order can differ.
            return buffers.computeIfAbsent(layer, l -> new Quads(String.valueOf(l)));
        }

        public void method_22994(class_1921 layer) {
            Quads quads = buffers.remove(layer);
            if (quads != null) quads.draw();
        }

        public void method_22993() {
            for (Quads quads : buffers.values()) quads.draw();
            buffers.clear();
        }
    }

    /** Vertices buffered for one layer, drawn as quads of four. */
    final class Quads implements class_4588 {
        private final String layer;
        private final java.util.List<float[]> positions = new java.util.ArrayList<>();
        private final java.util.List<Integer> colors = new java.util.ArrayList<>();

        Quads(String layer) {
            this.layer = layer;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            positions.add(new float[] {x, y, z});
            colors.add(0xFFFFFFFF);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            colors.set(colors.size() - 1, alpha << 24 | red << 16 | green << 8 | blue);
            return this;
        }

        /**
         * Texture coordinates, overlay, light and normal are dropped here; the game's buffer
         * stores them with each vertex.
         */
        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int uv) {
            return this;
        }

        @Override
        public class_4588 method_60803(int uv) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }

        void draw() {
            for (int q = 0; q + 3 < positions.size(); q += 4) {
                StringBuilder line = new StringBuilder("worldQuad");
                for (int i = q; i < q + 4; i++) {
                    float[] p = positions.get(i);
                    line.append(String.format(java.util.Locale.ROOT, " (%.1f,%.1f,%.1f)", p[0], p[1], p[2]));
                }
                for (int i = q; i < q + 4; i++) line.append(String.format(" #%08X", colors.get(i)));
                class_332.recordWorld(line.append(' ').append(layer).toString());
            }
            positions.clear();
            colors.clear();
        }
    }
}

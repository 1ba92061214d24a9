// Stand-in for org.wysaid.nativePort.CGEImageHandler (android-gpuimage-plus, native GL filters): the filter chain in plain Java.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a CGE rule string ("@adjust brightness 0.2 @vignette 0.2 0.8 @blend sc tex.png 100 ...") on
 * the pixels kept by initWithBitmap. Each run starts again from the source, so filters never stack.
 * A rule it does not model, or a blend texture that cannot be loaded, leaves the pixels as they are.
 */
public class CGEImageHandler {

    private static class Op {
        String name;
        String[] args;
        float[] nums;
    }

    private final List<Op> ops = new ArrayList<>();
    private int width, height;
    private int[] source, filtered;
    private float intensity = 1f;

    /**
     * Copies the pixels into a Java array on whatever thread calls it, while the library's handler
     * uploads them as a GL texture and so needs a current GL context.
     */
    public boolean initWithBitmap(Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        width = bmp.getWidth();
        height = bmp.getHeight();
        source = new int[width * height];
        bmp.getPixels(source, 0, width, 0, 0, width, height);
        filtered = source.clone();
        return true;
    }

    public void setFilterWithConfig(String config) {
        ops.clear();
        for (String part : (config == null ? "" : config.replace("#unpack", "")).split("@")) {
            String[] tokens = part.trim().split("\\s+");
            if (tokens[0].isEmpty()) {
                continue;
            }
            Op op = new Op();
            int first = tokens[0].equals("adjust") && tokens.length > 1 ? 2 : 1;
            op.name = first == 2 ? tokens[1] : tokens[0];
            op.args = new String[Math.max(0, tokens.length - first)];
            System.arraycopy(tokens, first, op.args, 0, op.args.length);
            op.nums = new float[op.args.length];
            for (int i = 0; i < op.args.length; i++) {
                op.nums[i] = parse(op.args[i]);
            }
            ops.add(op);
        }
        processFilters();
    }

    public void setFilterIntensity(float value) {
        intensity = value;
    }

    public void setFilterIntensityAtIndex(float value, int index, boolean process) {
        if (index >= 0 && index < ops.size() && ops.get(index).nums.length > 0) {
            ops.get(index).nums[0] = value;
        }
        if (process) {
            processFilters();
        }
    }

    public void processFilters() {
        if (source == null) {
            return;
        }
        int[] px = source.clone();
        for (Op op : ops) {
            apply(op, px);
        }
        filtered = px;
    }

    public Bitmap getResultBitmap() {
        if (source == null) {
            return null;
        }
        int[] out = new int[source.length];
        for (int i = 0; i < out.length; i++) {
            int s = source[i], f = filtered[i];
            out[i] = (f & 0xff000000) | (mix(s >> 16, f >> 16) << 16) | (mix(s >> 8, f >> 8) << 8) | mix(s, f);
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    private int mix(int s, int f) {
        s &= 0xff;
        f &= 0xff;
        return clamp(s + (f - s) * intensity);
    }

    private void apply(Op op, int[] px) {
        float v = op.nums.length > 0 ? op.nums[0] : 1f;
        int[] texture = null;
        float amount = 1f;
        String mode = op.args.length > 0 ? op.args[0] : "";
        if (op.name.equals("sharpen")) {
            sharpen(px, v);
            return;
        }
        if (op.name.equals("blend")) {
            texture = texture(op.args.length > 1 ? op.args[1] : "");
            amount = op.nums.length > 2 ? op.nums[2] / 100f : 1f;
        } else if (op.name.equals("pixblend") && op.nums.length >= 6) {
            texture = new int[px.length];
            int c = 0xff000000 | (channel(op.nums[1]) << 16) | (channel(op.nums[2]) << 8) | channel(op.nums[3]);
            java.util.Arrays.fill(texture, c);
            amount = op.nums[5] / 100f;
        }
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float[] rgb = {(c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff};
            float lum = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
            for (int k = 0; k < 3; k++) {
                float x = rgb[k];
                switch (op.name) {
                    case "brightness": x += v * 255f; break;
                    case "contrast": x = (x - 128f) * v + 128f; break;
                    case "saturation": x = lum + (x - lum) * v; break;
                    case "exposure": x *= (float) Math.pow(2, v); break;
                    case "whitebalance": x *= 1f + (k == 0 ? v : k == 2 ? -v : 0f) * 0.3f; break;
                    case "vignette": x *= vignette(i % width, i / width, v, op.nums.length > 1 ? op.nums[1] : 1f); break;
                    case "blend": case "pixblend":
                        if (texture != null) {
                            x += (blend(mode, x, (texture[i] >> (16 - 8 * k)) & 0xff) - x) * amount;
                        }
                        break;
                }
                rgb[k] = x;
            }
            px[i] = (c & 0xff000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
        }
    }

    /** 3x3 sharpen: each channel gains strength times its difference from its four neighbours (edges repeat). */
    private void sharpen(int[] px, float strength) {
        int[] in = px.clone();
        for (int i = 0; i < px.length; i++) {
            int x = i % width, y = i / width;
            int[] near = {in[i - x + Math.max(x - 1, 0)], in[i - x + Math.min(x + 1, width - 1)],
                    in[Math.max(y - 1, 0) * width + x], in[Math.min(y + 1, height - 1) * width + x]};
            int out = in[i] & 0xff000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int c = (in[i] >> shift) & 0xff;
                float edge = 4 * c;
                for (int n : near) {
                    edge -= (n >> shift) & 0xff;
                }
                out |= clamp(c + strength * edge) << shift;
            }
            px[i] = out;
        }
    }

    private float vignette(int x, int y, float low, float high) {
        float dx = x / (float) width - 0.5f, dy = y / (float) height - 0.5f;
        float d = (float) Math.sqrt(dx * dx + dy * dy) / 0.7071f;
        float t = high <= low ? (d >= high ? 1f : 0f) : Math.max(0f, Math.min(1f, (d - low) / (high - low)));
        return 1f - t * 0.8f;
    }

    private static float blend(String mode, float a, float b) {
        switch (mode) {
            case "mp": case "multiply": return a * b / 255f;
            case "sc": case "screen": return 255f - (255f - a) * (255f - b) / 255f;
            case "ol": case "overlay": return a < 128 ? 2 * a * b / 255f : 255f - 2 * (255f - a) * (255f - b) / 255f;
            default: return b;
        }
    }

    private int[] texture(String name) {
        Bitmap bmp = CGENativeLibrary.loadTexture(name);
        if (bmp == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, height, true);
        int[] px = new int[width * height];
        scaled.getPixels(px, 0, width, 0, 0, width, height);
        return px;
    }

    private static float parse(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    private static int channel(float f) {
        return clamp(f <= 1f ? f * 255f : f);
    }

    private static int clamp(float f) {
        return f < 0 ? 0 : f > 255 ? 255 : (int) f;
    }
}

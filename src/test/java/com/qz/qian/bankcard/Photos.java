/*
 * Writes seeded random-noise JPEGs for the unbind tests, whose photo check needs files larger than
 * 100 KB.
 */
package com.qz.qian.bankcard;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/** ID photos for the unbind tests: a noisy JPEG (over the 100 KB the screen asks for). */
final class Photos {

    /**
     * The same seed always gives the same bytes, and different seeds give different photos, so
     * each upload has distinct content.
     */
    static File jpeg(File file, int seed) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        // Random pixels defeat JPEG compression, which keeps a 640x480 image over the 100 KB
        // minimum.
        for (int y = 0; y < 480; y++) for (int x = 0; x < 640; x++) image.setRGB(x, y, random.nextInt(0xFFFFFF));
        // Parent folders are created first so that ImageIO can write the file.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}

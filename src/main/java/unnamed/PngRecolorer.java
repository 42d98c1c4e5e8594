/*
 * Rewrites the palette of an indexed-colour PNG held in a byte array, replacing each listed colour
 * with its counterpart, and decodes the result into an Image. It finds the PLTE chunk by walking
 * chunk headers, edits the RGB triples in place in the caller's array, and then writes a new CRC
 * for the changed chunk. It returns null when a colour array is null, the image is not indexed,
 * the bit depth is not 2, 4 or 8, no palette is found, or any exception occurs.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PngRecolorer {

   /**
    * The array starts with one element, so the first call sees a length below 256 and builds the
    * CRC-32 lookup table once; later calls reuse it.
    */
   private static int[] crcTable = new int[1];

   public static Image recolorPng(byte[] data, int offset, int length, int[] fromColors, int[] toColors) {
      if(crcTable.length < 256) {
         crcTable = new int[256];

         for(int n = 0; n < 256; ++n) {
            int c = n;

            for(int k = 8; k > 0; --k) {
               if((c & 1) == 1) {
                  c = c >>> 1 ^ -306674912;
               } else {
                  c >>>= 1;
               }
            }

            crcTable[n] = c;
         }
      }

      if(fromColors == null || toColors == null) {
         return null;
      } else {
         if(length == 0) {
            length = data.length;
         }

         // Three bytes per colour gives room for 16 pairs; the colour at index s fills bytes s*3
         // to s*3+2.
         byte[] fromRgb = new byte[48];
         byte[] toRgb = new byte[48];

         try {
            int colors;
            for(short s = 0; s < fromColors.length; ++s) {
               fromRgb[s * 3] = (byte)(fromColors[s] >> 16 & 255);
               fromRgb[s * 3 + 1] = (byte)(fromColors[s] >> 8 & 255);
               fromRgb[s * 3 + 2] = (byte)fromColors[s];
               toRgb[s * 3] = (byte)(toColors[s] >> 16 & 255);
               toRgb[s * 3 + 1] = (byte)(toColors[s] >> 8 & 255);
               toRgb[s * 3 + 2] = (byte)toColors[s];
            }

            byte bitDepth;
            if(length > 0) {
               if((bitDepth = data[24]) == 2) {
                  colors = 4;
               } else if(bitDepth == 4) {
                  colors = 16;
               } else {
                  if(bitDepth != 8) {
                     return null;
                  }

                  colors = 256;
               }

               // only indexed-colour images have a palette
               if(data[25] != 3) {
                  return null;
               }

               if(colors > 0) {
                  int pos;
                  int chunkLength;
                  // walk the chunks until the PLTE chunk is found
                  for(pos = 8; pos < length - 4; pos += chunkLength + 8) {
                     chunkLength = (data[pos] & 255) << 24 | (data[pos + 1] & 255) << 16 | (data[pos + 2] & 255) << 8 | data[pos + 3] & 255;
                     pos += 4;
                     if(data[pos] == 80 && data[pos + 1] == 76 && data[pos + 2] == 84 && data[pos + 3] == 69) {
                        break;
                     }
                  }

                  if(pos >= length - 4) {
                     return null;
                  }

                  // Only the low two bytes of the chunk length are read; a 48-byte palette gives
                  // 16 entries.
                  int entries = ((data[pos - 2] & 255) << 8 | data[pos - 1] & 255) / 3;
                  pos += 4;

                  int entry;
                  int color;
                  for(entry = 0; entry < entries; ++entry) {
                     for(color = 0; color < fromColors.length; ++color) {
                        if(data[pos + entry * 3] == fromRgb[color * 3] && data[pos + entry * 3 + 1] == fromRgb[color * 3 + 1] && data[pos + entry * 3 + 2] == fromRgb[color * 3 + 2]) {
                           data[pos + entry * 3] = toRgb[color * 3];
                           data[pos + entry * 3 + 1] = toRgb[color * 3 + 1];
                           data[pos + entry * 3 + 2] = toRgb[color * 3 + 2];
                           // Ending the inner loop after a match replaces each entry at most once,
                           // so a mapping of A to B and B to C does not turn A into C.
                           color = fromColors.length;
                        }
                     }
                  }

                  // recompute the CRC over the chunk type and palette data
                  int count = entries * 3 + 4;
                  int crc = -1;
                  int index = pos - 4;

                  while(count-- != 0) {
                     crc = crc >>> 8 ^ crcTable[(crc ^ data[index++]) & 255];
                  }

                  int value = ~crc;
                  // The CRC is stored big-endian in the four bytes right after the palette data.
                  data[pos + entries * 3] = (byte)(value >>> 24);
                  data[pos + entries * 3 + 1] = (byte)((value >> 16) & 0xFF);
                  data[pos + entries * 3 + 2] = (byte)((value >> 8) & 0xFF);
                  data[pos + entries * 3 + 3] = (byte)value;
               }
            }

            return Image.createImage(data, 0, length);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }
}

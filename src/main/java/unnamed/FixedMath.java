/*
 * Integer-only fixed-point arithmetic with 12 fractional bits, so one equals 4096, covering
 * conversion to and from int and from decimal text, multiply, divide, a Newton square root, and
 * polynomial sine, cosine and arc cosine. All state is static and is set by the static
 * initialiser, which also derives the coefficient tables and the digit count that parseFixed
 * relies on. sine, cosine, arcCosine and sqrt build on multiply and divide, so they share their
 * rounding and saturation.
 */
package unnamed;

// Fixed-point arithmetic; values carry "shift" fractional bits.
public abstract class FixedMath {

   /**
    * shift is 0 here until the static initialiser sets it to 12; digits (4) and scaleFactor
    * (10000) give parseFixed the decimal precision of one fractional unit.
    */
   private static int shift = 0;
   private static int digits;
   private static int scaleFactor;
   public static int one;
   private static int pi;
   private static int halfPi;
   /**
    * Raw coefficient tables that the static initialiser right-shifts into the working arrays.
    */
   private static final int[] sineCoefsRaw = new int[]{16342350, 356589659};
   private static int[] sineCoefs;
   private static final int[] cosCoefsRaw = new int[]{-20110432, 79737141, 227756102, 1686557206};
   private static int[] cosCoefs;
   private static final int[] polyRaw = new int[]{1431655765, 858993459, 613566760, 477218077, 390489238, 328862160, 317788895};
   private static int[] poly;
   private static final int[] tanRaw;
   private static int[] tanCoefs = new int[5];


   /**
    * Shifts the magnitude so negative inputs convert symmetrically; 3 becomes 12288.
    */
   public static int toFixed(int value) {
      return value < 0?-(-value << shift):value << shift;
   }

   /**
    * Parses an optional minus sign, a whole part and a decimal fraction that is cut or zero-padded
    * to 4 digits and scaled by one/10000. Example: "2.5" gives 8192 + (5000 << 12) / 10000 = 8192
    * + 2048 = 10240. Forms like "3." and ".5" are accepted.
    */
   public static int parseFixed(String text) {
      String fraction = null;
      boolean negative = false;
      if(text.charAt(0) == '-') {
         negative = true;
         text = text.substring(1);
      }

      int dot;
      int whole;
      if((dot = text.indexOf('.')) < 0) {
         whole = Integer.parseInt(text);
      } else if(dot == 0) {
         whole = 0;
         fraction = text.substring(1);
      } else if(dot == text.length() - 1) {
         whole = Integer.parseInt(text.substring(0, dot));
      } else {
         whole = Integer.parseInt(text.substring(0, dot));
         fraction = text.substring(dot + 1);
      }

      int fractionValue = 0;
      int value;
      int padding;
      if(fraction != null) {
         if(fraction.length() > digits) {
            fraction = fraction.substring(0, digits);
         }

         if(fraction.length() > 0) {
            value = Integer.parseInt(fraction);
            padding = digits - fraction.length();

            while(padding > 0) {
               value *= 10;
               --padding;
            }

            fractionValue = value;
         }
      }

      // The fraction is below 10000, so shifting it left by 12 still fits in an int.
      value = (whole << shift) + (fractionValue << shift) / scaleFactor;
      if(negative) {
         value = -value;
      }

      return value;
   }

   /**
    * Truncates toward zero rather than flooring: -6144 (-1.5) gives -1, where a plain shift would
    * give -2.
    */
   public static int toInt(int value) {
      return value < 0?-(-value >> shift):value >> shift;
   }

   /**
    * Widening to long keeps the whole product before the extra fractional bits are dropped: 6144 *
    * 8192 >> 12 = 12288, i.e. 1.5 * 2 = 3.
    */
   public static int multiply(int a, int b) {
      return (int)(((long)a * (long)b) >> shift);
   }

   /**
    * A zero dividend returns 0 before the divisor is checked; a zero divisor saturates to
    * Integer.MAX_VALUE or its negation, Integer.MIN_VALUE + 1.
    */
   public static int divide(int dividend, int divisor) {
      if(dividend == 0) {
         return 0;
      } else if(divisor == 0) {
         return dividend < 0?Integer.MIN_VALUE + 1:Integer.MAX_VALUE;
      } else {
         boolean negativeDividend = false;
         boolean negativeDivisor = false;
         if(dividend < 0) {
            negativeDividend = true;
            dividend = -dividend;
         }

         if(divisor < 0) {
            negativeDivisor = true;
            divisor = -divisor;
         }

         int leadingShift = 0;
         int trailingShift = 0;

         // normalize the dividend up and strip trailing zero bits from the divisor
         while((dividend & 1 << 30 - leadingShift) == 0) {
            ++leadingShift;
         }

         while((divisor & 1 << trailingShift) == 0) {
            ++trailingShift;
         }

         // Rescales by the shifts used. Example: divide(4096, 8192) moves the dividend up 18 bits
         // to 2^30 and reduces 8192 to 1 by 13 bits, and a scale of 12 - 31 = -19 turns 2^30 into
         // 2048, i.e. 1 / 2 = 0.5.
         int scale = shift - (leadingShift + trailingShift);
         dividend = (dividend << leadingShift) / (divisor >> trailingShift);
         if(scale > 0) {
            dividend <<= scale;
         } else {
            dividend >>= -scale;
         }

         boolean eitherNegative = negativeDividend | negativeDivisor;
         // The result is negated when exactly one operand was negative.
         if(eitherNegative && !(negativeDividend && negativeDivisor)) {
            dividend = -dividend;
         }

         return dividend;
      }
   }

   // Newton iteration, eight steps.
   public static int sqrt(int value) {
      // Starts at (value + one) / 2 and averages the estimate with value / estimate at each step;
      // for 4.0 (16384) the first step goes from 10240 to 8396, heading toward 8192.
      int estimate = value + one >> 1;

      for(int i = 0; i < 8; ++i) {
         estimate += divide(value, estimate);
         estimate >>= 1;
      }

      return estimate;
   }

   // Folds the angle into [0, pi/2] and evaluates a polynomial approximation.
   public static int sine(int value) {
      int angle = value % (pi << 1);
      boolean positive = true;
      if(angle < 0) {
         angle += pi << 1;
      }

      if(angle > halfPi && angle <= pi) {
         angle = pi - angle;
      } else if(angle > pi && angle <= pi + halfPi) {
         angle -= pi;
         positive = false;
      } else if(angle > pi + halfPi) {
         angle = (pi << 1) - angle;
         positive = false;
      }

      // Evaluates x * (1 - sineCoefs[1]*x^2 + sineCoefs[0]*x^4), with each product rescaled by
      // multiply.
      int squared = multiply(angle, angle);
      int series = multiply(multiply(sineCoefs[0], squared) - sineCoefs[1], squared) + one;
      return (positive?1:-1) * multiply(series, angle);
   }

   public static int cosine(int value) {
      // Relies on the identity cos(x) = sin(pi/2 - x).
      return sine(halfPi - value);
   }

   public static int arcCosine(int value) {
      int start = halfPi;
      int negative = 0;
      if(value < 0) {
         negative = 1;
         value = -value;
      }

      // Computes sqrt(1 - |x|) times a cubic in |x|. For x >= 0 the return value is that product,
      // and for x < 0 the negation makes it 2*halfPi minus the product.
      int root = sqrt(one - value);
      int series = multiply(multiply(multiply(cosCoefs[0], value) + cosCoefs[1], value) - cosCoefs[2], value) + cosCoefs[3];
      int result = halfPi - multiply(root, series);
      if(negative != 0) {
         result = -result;
      }

      return start - result;
   }

   public static int add(int a, int b) {
      return a + b;
   }

   public static int subtract(int a, int b) {
      return a - b;
   }

   static {
      // The format is fixed before any coefficient is derived; every table is scaled down by a
      // 19-bit right shift, except the cosine table, which uses 18.
      shift = 12;
      one = 1 << shift;
      pi = 12867;
      halfPi = pi >> 1;
      sineCoefs = new int[sineCoefsRaw.length];

      for(int i = 0; i < sineCoefsRaw.length; ++i) {
         sineCoefs[i] = sineCoefsRaw[i] >> 19;
      }

      cosCoefs = new int[cosCoefsRaw.length];

      for(int i = 0; i < cosCoefsRaw.length; ++i) {
         cosCoefs[i] = cosCoefsRaw[i] >> 18;
      }

      poly = new int[polyRaw.length];

      for(int i = 0; i < polyRaw.length; ++i) {
         poly[i] = polyRaw[i] >> 19;
      }

      tanRaw = new int[]{357913941, -5965232, 142029, -3550, 88};
      tanCoefs = new int[tanRaw.length];

      for(int i = 0; i < tanRaw.length; ++i) {
         tanCoefs[i] = tanRaw[i] >> 19;
      }

      // With one = 4096 the loop below runs four times, leaving digits = 4 and scaleFactor =
      // 10000.
      scaleFactor = 1;
      digits = 0;

      // decimal digits needed for the fractional part
      for(int rest = one; rest != 0; ++digits) {
         rest /= 10;
         scaleFactor *= 10;
      }

   }
}

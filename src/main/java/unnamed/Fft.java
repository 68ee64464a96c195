/*
 * Computes in-place complex discrete Fourier transforms of length 128 on the shared real and imag
 * buffers, and 128 by 128 two-dimensional transforms built from them. The constructor precomputes
 * cosine and sine of 2πk/128 for k from 0 to 63 as twiddle factors. transform reorders the buffers
 * by bit reversal, then runs radix-2 butterfly passes; inverse only flips the sine's sign.
 * transform2D copies each row, then each column, through those buffers, so only one transform can
 * run on an instance at a time.
 */
package unnamed;

public final class Fft {
	
	public final float[] cosTable;
	public final float[] sinTable;
	public final int logSize;
	public final float[] real;
	public final float[] imag;
	
	
	public Fft() {
		float[] cosValues = new float[64];
		for (int i = 0; i < 64; i++)
			cosValues[i] = (float)Math.cos(i * Math.PI * 2.0 / 128);
		cosTable = cosValues;
		float[] sinValues = new float[64];
		for (int i = 0; i < 64; i++)
			sinValues[i] = (float)Math.sin(i * Math.PI * 2.0 / 128);
		sinTable = sinValues;
		// 128 is 2^7, so this is 7, the number of index bits.
		logSize = Integer.numberOfTrailingZeros(128);
		real = new float[128];
		imag = new float[128];
	}
	
	
	public final void transform(boolean inverse) {
		for (int i = 0; i < 128; i++) {
			// j is i with its 7 bits reversed, e.g. 1 becomes 64; swapping only when j > i swaps
			// each pair once.
			final int j = Integer.reverse(i) >>> (32 - logSize);
			if (j > i) {
				float temp = real[i];
				real[i] = real[j];
				real[j] = temp;
				temp = imag[i];
				imag[i] = imag[j];
				imag[j] = temp;
			}
		}
		
		// Cooley-Tukey decimation-in-time radix-2 FFT
		for (int size = 2; size <= 128; size *= 2) {
			final int halfsize = size / 2;
			// Twiddle index stride: 64 for size 2, down to 1 for size 128, so k stays below 64.
			final int tablestep = 128 / size;
			StepRange indices = new IntRange(0, 127, 1);
			if (size <= 0)
				throw new IllegalArgumentException("Step must be positive, was: " + size + ".");
			// start index of the last block of this pass
			final int lastStart = new StepRange(0, indices.last, size).last;
			if (size > 0 && lastStart >= 0 || size < 0 && lastStart <= 0) {
				// Visits block starts 0, size, 2·size and so on, stopping after lastStart.
				for (int i = 0; ; i += size) {
					for (int j = i, k = 0; j < i + halfsize; j++, k += tablestep) {
						final float tpre =  real[j + halfsize] * cosTable[k] - imag[j + halfsize] *
							(inverse ?  sinTable[k] : -sinTable[k]);
						final float tpim =  real[j + halfsize] * (inverse ?  sinTable[k] : -sinTable[k]) +
							imag[j + halfsize] * cosTable[k];
						real[j + halfsize] = real[j] - tpre;
						imag[j + halfsize] = imag[j] - tpim;
						real[j] += tpre;
						imag[j] += tpim;
					}
					if (i == lastStart)
						break;
				}
			}
		}
	}
	
	
	public final void transform2D(float[] re, float[] im, boolean inverse) {
		// Rows
		for (int y = 0; y < 128; y++) {
			final int base = y * 128;
			System.arraycopy(re, base, real, 0, 128);
			System.arraycopy(im, base, imag, 0, 128);
			transform(inverse);
			System.arraycopy(real, 0, re, base, 128);
			System.arraycopy(imag, 0, im, base, 128);
		}
		
		// Columns
		for (int x = 0; x < 128; x++) {
			for (int y = 0; y < 128; y++) {
				real[y] = re[y * 128 + x];
				imag[y] = im[y * 128 + x];
			}
			transform(inverse);
			for (int y = 0; y < 128; y++) {
				re[y * 128 + x] = real[y];
				im[y * 128 + x] = imag[y];
			}
		}
		
		// Inverse normalization
		if (inverse) {
			for (int i = 0, n = re.length; i < n; i++) {
				// 6.1035156E-5 is 1/16384, that is 1/(128·128), undoing the scaling of an
				// unnormalized forward 2D transform.
				re[i] *= 6.1035156E-5f;
				im[i] *= 6.1035156E-5f;
			}
		}
	}
	
}

/*
 * Computes a 64-bit hash of a string's default-charset bytes, or of the first len bytes of an
 * array, and returns 0 for null or empty input. The loop mixes each full 8-byte block, read
 * little-endian, into the state. The switch folds in the remaining 1 to 7 bytes, and a final
 * shift-multiply-shift spreads the bits.
 */
package com.eu.sdk.utils;

/*
** 64位哈希算法
**/

public class MHash {
	public static long hash64(String str){
		if (str == null || str.length() == 0) {
			return 0;
		}

		byte[] data = str.getBytes();
		return hash64(data,data.length);
	}


	public static long hash64(byte[] data,int len){
		if (data == null || data.length == 0 || len == 0) {
			return 0;
		}

		//常量
		final long MULTIPLIER = 0xc6a4a7935bd1e995L;
		final long SEED = 0xe17a1465L;

		long h = SEED ^ (len * MULTIPLIER);

		// Clearing the low three bits rounds len down to a multiple of 8; for len 13, nblocks is 8
		// and 5 bytes remain for the switch.
		int nblocks = (len&0xfffffff8);
		long k = 0;

		for(int i=0;i<nblocks;i=i+8){
			// The top byte is not masked with 0xFF, because its sign-extension bits are shifted
			// out of the long anyway.
			k = ((long)data[i+7] << 56)
				+ ((long)(data[i+6]&0xFF) << 48)
				+ ((long)(data[i+5]&0xFF) << 40)
				+ ((long)(data[i+4]&0xFF) << 32)
				+ ((long)(data[i+3]&0xFF) << 24)
				+ ((long)(data[i+2]&0xFF) << 16)
				+ ((long)(data[i+1]&0xFF) << 8)
				+ ((long)(data[i]&0xFF));
			k *= MULTIPLIER;
			k ^= k >>> 47;
			k *= MULTIPLIER;
			h ^= k;
			h *= MULTIPLIER;
		}

		// Cases fall through, so a remainder of 5 XORs tail bytes 4 down to 0 and multiplies once.
		switch(len&0x0000007){
			case 7:
				h ^= ((long)(data[nblocks+6]&0xFF) << 48);
			case 6:
				h ^= ((long)(data[nblocks+5]&0xFF) << 40);
			case 5:
				h ^= ((long)(data[nblocks+4]&0xFF) << 32);
			case 4:
				h ^= ((long)(data[nblocks+3]&0xFF) << 24);
			case 3:
				h ^= ((long)(data[nblocks+2]&0xFF) << 16);
			case 2:
				h ^= ((long)(data[nblocks+1]&0xFF) << 8);
			case 1:
				h ^= ((long)(data[nblocks]&0xFF));
				h *= MULTIPLIER;
		}

		h ^= h >>> 47;
		h *= MULTIPLIER;
		h ^= h >>> 47; 

		return h;
	}
}

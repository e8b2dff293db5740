/*
 * Computes a CRC-16 over data[start, end) with polynomial 0x1021, initial value 0, most
 * significant bit first and no final XOR. An empty range returns 0.
 */
package com.ralsadex.mhs.android.tools;

/**
 * CRC16校验工具（多项式 0x1021）
 * 
 */
public class Crc16Utils {
    public static short crc16(byte[] data, int start, int end) {
        short crc = 0, i;
        for (; start < end; start++) {
            crc = (short) (crc ^ (int)data[start] << 8);
            for (i = 0; i < 8; i++) {
                if ((crc & 0x8000) == 0) {
                    crc = (short) (crc << 1);
                } else {
                    crc = (short) ((crc << 1) ^ 0x1021);
                }
            }
        }
        return crc;
    }
}

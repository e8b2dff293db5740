/*
 * Byte accumulator that appends at index count and grows the backing array when free space runs
 * out. drain removes bytes from the front and shifts the remainder to index 0. The array never
 * shrinks below the starting capacity, and reset returns it to exactly that size. The array
 * returned by array() is the live buffer, and any growth or drain replaces it with a new one.
 */
package com.ralsadex.mhs.umeheal.utils;

import java.util.Arrays;

/**
 * 自增长缓存区。<p>
 * 它的作用和java.io.ByteArrayOutputStream类似，只是更开放。用于一个自增长的缓存区以保存数据。<p>
 * 使用 append 一直添加，一直到不够时，即按增长步长扩大缓存区，可以用drain将头部不需要的数据移除，其余会补到数组头部。
 *
 */
public class GrowableByteBuffer {
    
    /** 缓存内容 */
    byte[] buffer;
    
    /** 起始容量 */
    int baseCapacity;
    
    /** 数据量 */
    int count;
    
    /** 没有空间时，每次新建增长的数据量，默认：20 */
    int growStep = 20;

    /**
     * 创建一个缓存区
     * 
     * @param capacity
     *            区块开始的容量
     * @return 新建的缓存区
     */
    public static GrowableByteBuffer allocate(int capacity) {
        if (capacity < 1)
            throw new IllegalArgumentException("capacity < 1: " + capacity);
        // A step of 20 matches the field's default.
        return new GrowableByteBuffer(new byte[capacity], 20);
    }

    /**
     * 创建一个缓存区
     * 
     * @param capacity
     *            区块开始的容量
     * @param insreStep
     *            没有空间时，每次新建增长的数据量，默认：20
     * @return 新建的缓存区
     */
    public static GrowableByteBuffer allocateWithStep(int capacity,
            int insreStep) {
        if (capacity < 1)
            throw new IllegalArgumentException("capacity < 1: " + capacity);
        if (insreStep < 1)
            throw new IllegalArgumentException("insreStep < 1:" + insreStep);

        return new GrowableByteBuffer(new byte[capacity], insreStep);
    }

    /**
     * 用指定的缓存构造一个缓存区(不要外部调用)
     * 
     * @param growStep
     *            没有空间时，每次新建增长的数据量，默认：20
     */
    GrowableByteBuffer(byte[] buffer, int growStep) {
        this.buffer = buffer;
        this.count = 0;
        // baseCapacity is the floor for drain's new array and the size reset restores.
        baseCapacity = buffer != null ? buffer.length : 0;
        this.growStep = growStep;
    }

    /**
     * @return 返回该区缓存区的大小
     */
    public int capacity() {
        // Capacity is the array length, which is at least size(); the bytes past count are unused.
        return buffer.length;
    }

    /**
     * @return 返回该缓存区的数据量
     */
    public int size() {
        return count;
    }

    /**
     * 移除前面部分数据。
     * 
     * @param size
     *            要移除的量
     * @return 返回被移除的数据
     */
    public byte[] drain(int size) {

        if (size < 1)
            throw new IllegalArgumentException("size < 1: " + size);

        byte[] ret = null;

        if (count < 1)
            return null;

        // Asking for more than is stored returns everything. For example, drain(10) with count 4
        // returns 4 bytes and leaves the buffer empty.
        if (size > count)
            size = count;

        ret = new byte[size];
        System.arraycopy(buffer, 0, ret, 0, size);

        if (size < count) {
            synchronized (buffer) {
                // 抽出后剩下的量
                int rest = buffer.length - size;
                // 缓冲区不能都用光，至少要保持最开始的容量
                byte tmp[] = new byte[rest >= baseCapacity ? rest : baseCapacity];
                System.arraycopy(buffer, size, tmp, 0, rest);
                buffer = tmp;
            }
        }

        count -= size;
        count = (count < 0) ? 0 : count;

        // Zeroes everything from count onward, so array() shows zeros past the data after a drain.
        // A full drain keeps the same array and zeroes all of it.
        Arrays.fill(buffer, count, buffer.length, (byte) 0);
        return ret;
    }

    /**
     * 取出缓存区数组
     * 
     * @return 返回底层的数组
     */
    public final byte[] array() {
        // Only indices 0 to size()-1 hold data. A later append or drain may swap in a new array,
        // so the reference goes stale.
        return buffer;
    }

    /**
     * 增加单个字节
     * 
     * @param dat
     *            要增加的字节
     * @return 返回添加了数据后的缓存区
     */
    public GrowableByteBuffer append(byte dat) {
        // 没空间就增长
        ensureCapacity(1);

        synchronized (buffer) {
            buffer[count++] = dat;
        }

        return this;
    }

    /**
     * 加入一个字节数据
     * 
     * @param dat
     *            大增加的数据（若为 null 或 没有数据，则忽略)
     * @return 返回添加了数据后的缓存区
     */
    public GrowableByteBuffer append(byte[] dat) {
        if (dat == null || dat.length < 1)
            return this;

        // 没空间就增长
        ensureCapacity(dat.length);

        synchronized (buffer) {
            System.arraycopy(dat, 0, buffer, count, dat.length);
            count += dat.length;
        }
        return this;
    }

    /**
     * 清除所有数据，但不移除缓存
     * 
     * @return 返回清除数据后的缓存器
     */
    public GrowableByteBuffer clear() {
        if (count < 1)
            return this;

        synchronized (buffer) {
            // The bytes are left in place and the capacity is kept; the next append overwrites
            // from index 0.
            count = 0;
        }
        return this;
    }

    /**
     * 重置缓存器
     * 
     * @return 返回自身
     */
    public GrowableByteBuffer reset() {
        synchronized (buffer) {
            if (buffer.length != baseCapacity) {
                // A buffer that grew is replaced by a fresh array of the starting size.
                buffer = new byte[baseCapacity];
            }

            count = 0;
        }
        return this;
    }

    /**
     * 确保缓存器的容量
     * 
     * @param freeSize
     *            需要可用的数据量
     */
    private void ensureCapacity(int freeSize) {
        if (buffer.length - count < freeSize) {
            synchronized (buffer) {
                // Grows to count + freeSize + growStep. For example, a full 5-byte buffer
                // receiving 3 bytes with step 20 becomes 28 bytes long, with the old 5 bytes
                // copied over.
                byte tmp[] = new byte[count + freeSize + growStep];
                if (count > 0)
                    System.arraycopy(buffer, 0, tmp, 0, count);
                buffer = tmp;
            }
        }
    }
}

/*
 * Holds an unsigned 8-bit number in one byte and reads it back as 0 to 255. Arithmetic works on
 * those int values and passes the result to the int constructor, which wraps it modulo 256, so 200
 * add 100 gives 300 and stores 44.
 */
package net.lansavik.lib.data;

import java.math.BigInteger;

/**
 * Class representing an unsigned byte (8bits)
 * 
 */
public class UByte extends Number implements Comparable<UByte> {

    private static final long serialVersionUID = -5487850224168814313L;
    private byte value;

    public final static UByte MIN_VALUE = new UByte(0);
    public final static UByte MAX_VALUE = new UByte(255);

    public UByte(byte b) {
	this.value = b;
    }

    /**
     * Java's % keeps the sign, so -1 stays -1 and casts to a byte that reads back as 255.
     */
    public UByte(int ui) {
	this((byte) (ui % 256));
    }

    public UByte(String s) {
	this(Integer.parseInt(s));
    }

    public UByte add(UByte val) {
	return new UByte(this.intValue() + val.intValue());
    }

    /**
     * Returns the distance rather than a wrapped difference: 10 minus 30 gives 20.
     */
    public UByte subtract(UByte val) {
	return new UByte(Math.abs(this.intValue() - val.intValue()));
    }

    public UByte multiply(UByte val) {
	return new UByte(this.intValue() * val.intValue());
    }

    public UByte square() {
    		return new UByte(this.intValue()*this.intValue());
    	}
    
    public UByte divide(UByte val) {
	// A zero divisor throws ArithmeticException from int division, and mod does the same.
	return new UByte(this.intValue() / val.intValue());
    }

    public UByte mod(UByte m) {
	return new UByte(this.intValue() % m.intValue());
    }

    public UByte pow(int exponent) {
	// A double power past the int range would saturate, so whole powers wrap as multiply does.
	if (exponent >= 0) {
	    return new UByte(BigInteger.valueOf(this.intValue())
		    .modPow(BigInteger.valueOf(exponent), BigInteger.valueOf(256)).intValue());
	}
	// A negative exponent gives a fraction truncated toward zero, so 2 to the -1 gives 0.
	return new UByte((int) Math.pow(this.intValue(), exponent));
    }

    /**
     * Euclid's algorithm on the unsigned values: for 12 and 18 the remainders go 12, 6, 0, leaving
     * 6.
     */
    public UByte gcd(UByte val) {
	int dividend = this.intValue();
	int divisor = val.intValue();
	int temp = 0;

	if (divisor != 0) {
	    temp = dividend % divisor;
	    while (temp != 0) {
		dividend = divisor;
		divisor = temp;
		temp = dividend % divisor;
	    }
	}

	// gcd(a, 0) is a.
	return new UByte(divisor != 0 ? divisor : dividend);
    }

    @Override
    public byte byteValue() {
	return value;
    }

    @Override
    public double doubleValue() {
	return this.intValue();
    }

    @Override
    public float floatValue() {
	return this.intValue();
    }

    @Override
    public int intValue() {
	// Masking drops sign extension, so a stored byte of -56 reads as 200.
	return value & 0xFF;
    }

    @Override
    public long longValue() {
	return this.intValue();
    }

    @Override
    public int compareTo(UByte o) {
	// Both values lie in 0..255, so the difference cannot overflow.
	return this.intValue() - o.intValue();
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + value;
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	if (getClass() != obj.getClass())
	    return false;
	UByte other = (UByte) obj;
	if (value != other.value)
	    return false;
	return true;
    }

    @Override
    public String toString() {
	return ""+this.intValue();
    }

}

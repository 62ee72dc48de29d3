package net.lansavik.lib.math;

import java.util.BitSet;

/**
 * This class perform some operations to make possible the randomness throw number and
 * modifications of arrays
 */
public class Random {
  /**
   * This method generate a random number between floor(inclusive) and ceiling(exclusive)
   * 
   * @param floor
   *          Minimum number the return value can have
   * @param ceiling
   *          Maximum number the return value can have
   * @return The randomized number between floor(inclusive) and ceiling(exclusive)
   */
  public static int generateNumber(int floor, int ceiling) {
    // An empty range returns floor rather than failing. This is the one case where ceiling can
    // come back.
    if (floor == ceiling) {
      return floor;
    }
    int generated = ceiling;
    // Retries if rounding ever makes the result equal ceiling, so ceiling stays exclusive. E.g.
    // floor 2 and ceiling 5 give 2, 3 or 4.
    while (generated == ceiling) {
      generated = (int) Math.floor(floor + Math.random() * (ceiling - floor));
    }

    return generated;
  }

  /**
   * Method used to generate a bit set in which there is a certain number of bits active.
   * 
   * @param bitSetSize
   *          The size of the bit set object generated
   * @param setPercentaje
   *          The percentage of the total set bits that must be active. Must be a number between
   *          zero(inclusive) and one(inclusive)
   * @return The created bitset with a certain number of active bits and in random places
   */
  public static BitSet generateRandomBitDistribution(int bitSetSize,
      float setPercentaje) {
    if (setPercentaje < 0 || setPercentaje > 1) {
      throw new IllegalArgumentException(
          "Visible percentaje must be between 0(inclusive) and 1(inclusive)");
    }
    BitSet out = new BitSet(bitSetSize);
    if (setPercentaje == 0) {
      return out;
    }

    // Bits are set until the set share reaches the percentage, e.g. size 10 at 0.25 stops at 3
    // bits. A size of 0 still sets bit 0, since 1/0 gives infinity.
    int randomOffset = generateNumber(0, bitSetSize);
    while (true) {
      if (!out.get(randomOffset)) {
        out.set(randomOffset);
        if (!(((float) out.cardinality()) / bitSetSize < setPercentaje)) {
          return out;
        }
      } else {
        randomOffset = generateNumber(0, bitSetSize);
      }
    }
  }

  /**
   * This method swap a certain number of places an array in the order they come inside of the
   * array
   * 
   * @param array
   *          The array(of arbitrary type) that will be modified
   * @return The array with their positions in the array elements randomized
   */
  public static <T> T[] swapPositionsRandomly(T[] array) {
    // Each position is swapped with any index, itself included, and the given array is changed in
    // place.
    for (int i = 0; i < array.length; i++) {
      int randomOffSet = generateNumber(0, array.length);
      T temp = array[i];
      array[i] = array[randomOffSet];
      array[randomOffSet] = temp;
    }
    return array;
  }
}

/*
 * Computes a 20-byte digest over a stream of little-endian 32-bit words. loadWord fills a 16-word
 * block and calls compress when the block is full, appendBitLength puts a 64-bit length into words
 * 14 and 15, and digestTo runs the inherited padMessage step before writing out the five state
 * words and resetting. compress runs four rounds of twenty steps over the five state words, adds
 * the result back into the state and clears the block. Each round first derives words 16 to 19 as
 * XORs of message words. All state lives in instance fields, so one instance handles one message
 * at a time, and the copy constructor forks a message in progress.
 */
package com.soltato.jcaos.digest;

public class RIPEMD160 extends BlockDigest
{
   // size of the digest in bytes
   private static final int digestLength = 20;

   /**
    * Running chaining values: reset loads their starting constants, and compress adds each block's
    * result into them.
    */
   private int stateA;
   private int stateB;
   private int stateC;
   private int stateD;
   private int stateE;
   // 16 message words followed by the 4 words derived for each round
   private int[] words = new int[20];
   /**
    * Number of words loaded into the current block, from 0 to 16; loadWord compresses the block as
    * soon as this reaches 16, and compress sets it back to 0.
    */
   private int wordIndex;

   /**
    * Adding roundConstant0 changes nothing because it is zero; each of the other three constants
    * is used by one later round.
    */
   private static final int roundConstant0 = 0x00000000;
   private static final int roundConstant1 = 0x5a827999;
   private static final int roundConstant2 = 0x6ed9eba1;
   private static final int roundConstant3 = 0x8f1bbcdc;

   // order in which the words are used in each of the four rounds
   private int[] leftWordOrder1 =
         {18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15};
   /**
    * Each order table has 20 entries, one per step. Positions 0, 5, 10 and 15 name the derived
    * words 18, 19, 16 and 17, and positions 1-4, 6-9, 11-14 and 16-19 also choose which message
    * words are XORed into words 16, 17, 18 and 19.
    */
   private int[] leftWordOrder2 =
         {18, 3, 6, 9, 12, 19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0};
   private int[] rightWordOrder1 =
         {18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17, 8, 1, 10, 3};
   private int[] rightWordOrder2 =
         {18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12};
   // left rotation applied to the working variable in each step
   private int[] rotationAmounts = {5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13};

   /**
    * Set once by the static initializer below and returned by getAlgorithmName; being static, it
    * is shared by all instances.
    */
   private static final String algorithmName;

   static
   {
      // the stored name is masked with a repeating five-value XOR key
      char[] chars = "".toCharArray();
      // Each character is XORed with the key for its position modulo 5, so positions 0, 5 and 10
      // use 19, positions 1, 6 and 11 use 65, and so on.
      for (int index = 0; index < chars.length; index++)
      {
         int key;
         switch (index % 5)
         {
            case 0:
               key = 19;
               break;
            case 1:
               key = 65;
               break;
            case 2:
               key = 106;
               break;
            case 3:
               key = 60;
               break;
            default:
               key = 26;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      algorithmName = new String(chars).intern();
   }

   // constructs and resets a new digest state stored in instance variables
   public RIPEMD160 ()
   {
      // Without this call the chaining values would start at zero instead of the starting
      // constants.
      reset();
   }

   public RIPEMD160 (RIPEMD160 another)
   {
      // Copies the other digest's state and block so that both can continue independently. words
      // was already allocated by the field initializer, so arraycopy fills a separate array rather
      // than sharing one. The order and rotation tables are not copied because each instance
      // initialises identical ones.
      super(another);
      this.stateA = another.stateA;
      this.stateB = another.stateB;
      this.stateC = another.stateC;
      this.stateD = another.stateD;
      this.stateE = another.stateE;
      System.arraycopy(another.words, 0, this.words, 0, another.words.length);
      this.wordIndex = another.wordIndex;
   }

   public String getAlgorithmName ()
   {
      return algorithmName;
   }

   public int getDigestSize ()
   {
      return digestLength;
   }

   // parses four bytes in little-endian order into the next word
   protected void loadWord (byte[] offsetMessageBlock, int byteOffset)
   {
      // Masking each byte with 0xff stops sign extension: bytes 01 02 03 04 give 0x04030201, and a
      // byte 0x80 contributes 0x80 rather than 0xFFFFFF80. At least four bytes must be available
      // from byteOffset.
      this.words[this.wordIndex++] = ( offsetMessageBlock[byteOffset] & 0xff )
            | ( (offsetMessageBlock[byteOffset + 1] & 0xff) << 8 )
            | ( (offsetMessageBlock[byteOffset + 2] & 0xff) << 16 )
            | ( (offsetMessageBlock[byteOffset + 3] & 0xff) << 24 );
      // Compression runs as soon as the sixteenth word arrives, which clears the block and returns
      // wordIndex to 0.
      if (this.wordIndex == 16)
      {
         this.compress();
      }
   }

   private void writeIntLittleEndian (int digestWord, byte[] digestCode, int byteOffset)
   {
      // Writes the low byte first, so 0x67452301 is stored as 01 23 45 67.
      digestCode[byteOffset++] = (byte) digestWord;
      digestCode[byteOffset++] = (byte) (digestWord >>> 8);
      digestCode[byteOffset++] = (byte) (digestWord >>> 16);
      digestCode[byteOffset++] = (byte) (digestWord >>> 24);
   }

   // appends a little-endian 64-bit representation of the message length to the message block
   protected void appendBitLength (long bitLength)
   {
      // The length occupies words 14 and 15. If more than 14 words are already loaded, the block
      // is compressed first and the length goes into the freshly zeroed next block. This method
      // never advances wordIndex itself.
      if (this.wordIndex > 14)
      {
         this.compress();
      }
      // The low 32 bits go to word 14 and the high 32 bits to word 15; a length of 0x100000008
      // gives word 14 = 8 and word 15 = 1.
      this.words[14] = (int) (bitLength & 0xFFFFFFFF);
      this.words[15] = (int) (bitLength >>> 32);
   }

   // pads the message, writes the digest at the given offset and resets the state
   public int digestTo (byte[] digestCode, int byteOffset)
   {
      // Padding must run before the state is read so that the final block's contribution is
      // included.
      this.padMessage();
      // digestCode needs at least 20 bytes from byteOffset; A to E land at offsets 0, 4, 8, 12 and
      // 16.
      this.writeIntLittleEndian(stateA, digestCode, byteOffset);
      this.writeIntLittleEndian(stateB, digestCode, byteOffset + 4);
      this.writeIntLittleEndian(stateC, digestCode, byteOffset + 8);
      this.writeIntLittleEndian(stateD, digestCode, byteOffset + 12);
      this.writeIntLittleEndian(stateE, digestCode, byteOffset + 16);
      // Resetting after output lets the same instance start a new message with no separate reset
      // call.
      this.reset();

      return this.digestLength;
   }

   // resets the state and the sundry fields of an in-progress message-digest operation to process another message
   public void reset ()
   {
      // The base reset runs first. Then the five chaining values get their starting constants and
      // all 20 words, derived ones included, are zeroed.
      super.reset();

      this.stateA = 0x67452301;
      this.stateB = 0xEFCDAB89;
      this.stateC = 0x98BADCFE;
      this.stateD = 0x10325476;
      this.stateE = 0xC3D2E1F0;
      this.wordIndex = 0;
      for (int index = 0; index != this.words.length; index++)
      {
         this.words[index] = 0;
      }
   }

   /**
    * Takes each bit from stateA where block has a 1 and from stateB where it has a 0. For example,
    * block 0xF0, stateA 0xAA and stateB 0x55 give 0xA0 | 0x05 = 0xA5. The parameters shadow the
    * state fields, so only the arguments are read.
    */
   private int choose (int block, int stateA, int stateB)
   {
      return ( block & stateA ) | (~block & stateB);
   }

   /**
    * Bitwise XOR of all three arguments; rounds one and three both use it.
    */
   private int parity (int block, int stateA, int stateB)
   {
      return block ^ stateA ^ stateB;
   }

   /**
    * With block and stateB both 0, the OR is all ones, so the result is the bitwise complement of
    * stateA.
    */
   private int orNotXor (int block, int stateA, int stateB)
   {
      return stateA ^ ( block | (~stateB) );
   }

   // processes a completed 16-word block into the 5-word state
   protected void compress ()
   {
      // Works on local copies so that the fields keep the block's starting values for the addition
      // at the end.
      int mainStateA = this.stateA;
      int mainStateB = this.stateB;
      int mainStateC = this.stateC;
      int mainStateD = this.stateD;
      int mainStateE = this.stateE;

      // Before each round, words 16 to 19 are rebuilt from that round's order table. For
      // leftWordOrder1 this gives 16 = w0^w1^w2^w3, 17 = w4^w5^w6^w7, 18 = w8^w9^w10^w11 and 19 =
      // w12^w13^w14^w15.
      this.words[16] = this.words[leftWordOrder1[1]] ^ this.words[leftWordOrder1[2]] ^ this.words[leftWordOrder1[3]] ^ this.words[leftWordOrder1[4]];
      this.words[17] = this.words[leftWordOrder1[6]] ^ this.words[leftWordOrder1[7]] ^ this.words[leftWordOrder1[8]] ^ this.words[leftWordOrder1[9]];
      this.words[18] = this.words[leftWordOrder1[11]] ^ this.words[leftWordOrder1[12]] ^ this.words[leftWordOrder1[13]] ^ this.words[leftWordOrder1[14]];
      this.words[19] = this.words[leftWordOrder1[16]] ^ this.words[leftWordOrder1[17]] ^ this.words[leftWordOrder1[18]] ^ this.words[leftWordOrder1[19]];

      // Four iterations of five steps use table entries 0 to 19. Java evaluates operands left to
      // right, so each step reads the rotation amount and the word at the same index before
      // mainWord0++ advances it. Each step adds rotl(x, r), the boolean function and a word to one
      // variable, and other variables are rotated left by 10 for later steps.
      for (int round0Loop = 0, mainWord0 = 0; round0Loop <= 3; round0Loop++)
      {
         int tempE = mainStateE + ( (mainStateA << rotationAmounts[mainWord0] | mainStateA >>> (32 - rotationAmounts[mainWord0]))
               + this.choose(mainStateB, mainStateC, mainStateD) + this.words[leftWordOrder1[mainWord0++]] + roundConstant0 );
         // The shift pair 10 and 22 sums to 32, making this a left rotation by 10 with no bits
         // lost.
         int rotatedB = mainStateB << 10 | mainStateB >>> 22;
         int tempD = mainStateD + ( (tempE << rotationAmounts[mainWord0] | tempE >>> (32 - rotationAmounts[mainWord0]))
               + this.choose(mainStateA, rotatedB, mainStateC) + this.words[leftWordOrder1[mainWord0++]] + roundConstant0 );
         int rotatedA = mainStateA << 10 | mainStateA >>> 22;
         int tempC = mainStateC + ( (tempD << rotationAmounts[mainWord0] | tempD >>> (32 - rotationAmounts[mainWord0]))
               + this.choose(tempE, rotatedA, rotatedB) + this.words[leftWordOrder1[mainWord0++]] + roundConstant0 );
         mainStateE = tempE << 10 | tempE >>> 22;
         mainStateB = rotatedB + ( (tempC << rotationAmounts[mainWord0] | tempC >>> (32 - rotationAmounts[mainWord0]))
               + this.choose(tempD, mainStateE, rotatedA) + this.words[leftWordOrder1[mainWord0++]] + roundConstant0 );
         mainStateD = tempD << 10 | tempD >>> 22;
         mainStateA = rotatedA + ( (mainStateB << rotationAmounts[mainWord0] | mainStateB >>> (32 - rotationAmounts[mainWord0]))
               + this.choose(tempC, mainStateD, mainStateE) + this.words[leftWordOrder1[mainWord0++]] + roundConstant0 );
         mainStateC = tempC << 10 | tempC >>> 22;
      }

      // Rebuilt from leftWordOrder2, so word 16 becomes w3^w6^w9^w12 for this round.
      this.words[16] = this.words[leftWordOrder2[1]] ^ this.words[leftWordOrder2[2]] ^ this.words[leftWordOrder2[3]] ^ this.words[leftWordOrder2[4]];
      this.words[17] = this.words[leftWordOrder2[6]] ^ this.words[leftWordOrder2[7]] ^ this.words[leftWordOrder2[8]] ^ this.words[leftWordOrder2[9]];
      this.words[18] = this.words[leftWordOrder2[11]] ^ this.words[leftWordOrder2[12]] ^ this.words[leftWordOrder2[13]] ^ this.words[leftWordOrder2[14]];
      this.words[19] = this.words[leftWordOrder2[16]] ^ this.words[leftWordOrder2[17]] ^ this.words[leftWordOrder2[18]] ^ this.words[leftWordOrder2[19]];

      // Same step pattern as the first round, with parity, roundConstant1 and rotations by 17
      // (shifts 17 and 15).
      for (int round1Loop = 0, mainWord1 = 0; round1Loop <= 3; round1Loop++)
      {
         int tempE = mainStateE + ( (mainStateA << rotationAmounts[mainWord1] | mainStateA >>> (32 - rotationAmounts[mainWord1]))
               + this.parity(mainStateB, mainStateC, mainStateD) + this.words[leftWordOrder2[mainWord1++]] + roundConstant1 );
         int rotatedB = mainStateB << 17 | mainStateB >>> 15;
         int tempD = mainStateD + ( (tempE << rotationAmounts[mainWord1] | tempE >>> (32 - rotationAmounts[mainWord1]))
               + this.parity(mainStateA, rotatedB, mainStateC) + this.words[leftWordOrder2[mainWord1++]] + roundConstant1 );
         int rotatedA = mainStateA << 17 | mainStateA >>> 15;
         int tempC = mainStateC + ( (tempD << rotationAmounts[mainWord1] | tempD >>> (32 - rotationAmounts[mainWord1]))
               + this.parity(tempE, rotatedA, rotatedB) + this.words[leftWordOrder2[mainWord1++]] + roundConstant1 );
         mainStateE = tempE << 17 | tempE >>> 15;
         mainStateB = rotatedB + ( (tempC << rotationAmounts[mainWord1] | tempC >>> (32 - rotationAmounts[mainWord1]))
               + this.parity(tempD, mainStateE, rotatedA) + this.words[leftWordOrder2[mainWord1++]] + roundConstant1 );
         mainStateD = tempD << 17 | tempD >>> 15;
         mainStateA = rotatedA + ( (mainStateB << rotationAmounts[mainWord1] | mainStateB >>> (32 - rotationAmounts[mainWord1]))
               + this.parity(tempC, mainStateD, mainStateE) + this.words[leftWordOrder2[mainWord1++]] + roundConstant1 );
         mainStateC = tempC << 17 | tempC >>> 15;
      }

      // rightWordOrder1 positions 1 to 4 are 12, 5, 14 and 7, so word 16 becomes w12^w5^w14^w7.
      this.words[16] = this.words[rightWordOrder1[1]] ^ this.words[rightWordOrder1[2]] ^ this.words[rightWordOrder1[3]] ^ this.words[rightWordOrder1[4]];
      this.words[17] = this.words[rightWordOrder1[6]] ^ this.words[rightWordOrder1[7]] ^ this.words[rightWordOrder1[8]] ^ this.words[rightWordOrder1[9]];
      this.words[18] = this.words[rightWordOrder1[11]] ^ this.words[rightWordOrder1[12]] ^ this.words[rightWordOrder1[13]] ^ this.words[rightWordOrder1[14]];
      this.words[19] = this.words[rightWordOrder1[16]] ^ this.words[rightWordOrder1[17]] ^ this.words[rightWordOrder1[18]] ^ this.words[rightWordOrder1[19]];

      // Third round: orNotXor, roundConstant2 and rotations by 25 (shifts 25 and 7).
      for (int round2Loop = 0, mainWord2 = 0; round2Loop <= 3; round2Loop++)
      {
         int tempE = mainStateE + ( (mainStateA << rotationAmounts[mainWord2] | mainStateA >>> (32 - rotationAmounts[mainWord2]))
               + this.orNotXor(mainStateB, mainStateC, mainStateD) + this.words[rightWordOrder1[mainWord2++]] + roundConstant2 );
         int rotatedB = mainStateB << 25 | mainStateB >>> 7;
         int tempD = mainStateD + ( (tempE << rotationAmounts[mainWord2] | tempE >>> (32 - rotationAmounts[mainWord2]))
               + this.orNotXor(mainStateA, rotatedB, mainStateC) + this.words[rightWordOrder1[mainWord2++]] + roundConstant2 );
         int rotatedA = mainStateA << 25 | mainStateA >>> 7;
         int tempC = mainStateC + ( (tempD << rotationAmounts[mainWord2] | tempD >>> (32 - rotationAmounts[mainWord2]))
               + this.orNotXor(tempE, rotatedA, rotatedB) + this.words[rightWordOrder1[mainWord2++]] + roundConstant2 );
         mainStateE = tempE << 25 | tempE >>> 7;
         mainStateB = rotatedB + ( (tempC << rotationAmounts[mainWord2] | tempC >>> (32 - rotationAmounts[mainWord2]))
               + this.orNotXor(tempD, mainStateE, rotatedA) + this.words[rightWordOrder1[mainWord2++]] + roundConstant2 );
         mainStateD = tempD << 25 | tempD >>> 7;
         mainStateA = rotatedA + ( (mainStateB << rotationAmounts[mainWord2] | mainStateB >>> (32 - rotationAmounts[mainWord2]))
               + this.orNotXor(tempC, mainStateD, mainStateE) + this.words[rightWordOrder1[mainWord2++]] + roundConstant2 );
         mainStateC = tempC << 25 | tempC >>> 7;
      }

      this.words[16] = this.words[rightWordOrder2[1]] ^ this.words[rightWordOrder2[2]] ^ this.words[rightWordOrder2[3]] ^ this.words[rightWordOrder2[4]];
      this.words[17] = this.words[rightWordOrder2[6]] ^ this.words[rightWordOrder2[7]] ^ this.words[rightWordOrder2[8]] ^ this.words[rightWordOrder2[9]];
      this.words[18] = this.words[rightWordOrder2[11]] ^ this.words[rightWordOrder2[12]] ^ this.words[rightWordOrder2[13]] ^ this.words[rightWordOrder2[14]];
      this.words[19] = this.words[rightWordOrder2[16]] ^ this.words[rightWordOrder2[17]] ^ this.words[rightWordOrder2[18]] ^ this.words[rightWordOrder2[19]];

      // Last round: parity again, with roundConstant3 and rotations by 30 (shifts 30 and 2).
      for (int round3Loop = 0, mainWord3 = 0; round3Loop <= 3; round3Loop++)
      {
         int tempE = mainStateE + ( (mainStateA << rotationAmounts[mainWord3] | mainStateA >>> (32 - rotationAmounts[mainWord3]))
               + this.parity(mainStateB, mainStateC, mainStateD) + this.words[rightWordOrder2[mainWord3++]] + roundConstant3 );
         int rotatedB = mainStateB << 30 | mainStateB >>> 2;
         int tempD = mainStateD + ( (tempE << rotationAmounts[mainWord3] | tempE >>> (32 - rotationAmounts[mainWord3]))
               + this.parity(mainStateA, rotatedB, mainStateC) + this.words[rightWordOrder2[mainWord3++]] + roundConstant3 );
         int rotatedA = mainStateA << 30 | mainStateA >>> 2;
         int tempC = mainStateC + ( (tempD << rotationAmounts[mainWord3] | tempD >>> (32 - rotationAmounts[mainWord3]))
               + this.parity(tempE, rotatedA, rotatedB) + this.words[rightWordOrder2[mainWord3++]] + roundConstant3 );
         mainStateE = tempE << 30 | tempE >>> 2;
         mainStateB = rotatedB + ( (tempC << rotationAmounts[mainWord3] | tempC >>> (32 - rotationAmounts[mainWord3]))
               + this.parity(tempD, mainStateE, rotatedA) + this.words[rightWordOrder2[mainWord3++]] + roundConstant3 );
         mainStateD = tempD << 30 | tempD >>> 2;
         mainStateA = rotatedA + ( (mainStateB << rotationAmounts[mainWord3] | mainStateB >>> (32 - rotationAmounts[mainWord3]))
               + this.parity(tempC, mainStateD, mainStateE) + this.words[rightWordOrder2[mainWord3++]] + roundConstant3 );
         mainStateC = tempC << 30 | tempC >>> 2;
      }

      // Adds the block result into the chaining values; int addition wraps modulo 2^32.
      this.stateA += mainStateA;
      this.stateB += mainStateB;
      this.stateC += mainStateC;
      this.stateD += mainStateD;
      this.stateE += mainStateE;

      // Only words 0 to 15 are cleared, because 16 to 19 are rebuilt before each round that reads
      // them. The zeroed block lets appendBitLength write the length among otherwise zero words.
      this.wordIndex = 0;
      for (int index = 0; index < 16; index++)
      {
         this.words[index] = 0;
      }
   }
}

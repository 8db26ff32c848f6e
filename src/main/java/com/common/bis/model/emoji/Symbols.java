package com.common.bis.model.emoji;

/**
 * Keycap, arrow, sign and other symbol emoji: 68 entries in one shared array, built once at class
 * load in the order listed.
 */
public class Symbols {

    /**
     * The first 11 entries are two-char strings: a digit or # followed by U+20E3, the combining
     * enclosing keycap. They run 1 to 9, then 0, then #. They need fromChars because each is a
     * sequence rather than one code point. The rest are either a single char via fromChar, always
     * at or below 0xFFFF, or a code point above 0xFFFF via fromCodePoint. Array slots can be
     * overwritten by any caller.
     */
    public static final Emojicon[] DATA = new Emojicon[]{
            Emojicon.fromChars("1\u20E3"),
            Emojicon.fromChars("2\u20E3"),
            Emojicon.fromChars("3\u20E3"),
            Emojicon.fromChars("4\u20E3"),
            Emojicon.fromChars("5\u20E3"),
            Emojicon.fromChars("6\u20E3"),
            Emojicon.fromChars("7\u20E3"),
            Emojicon.fromChars("8\u20E3"),
            Emojicon.fromChars("9\u20E3"),
            Emojicon.fromChars("0\u20E3"),
            Emojicon.fromChars("#\u20E3"),
            Emojicon.fromChar((char) 0x2B06), // up arrow
            Emojicon.fromChar((char) 0x2B07), // down arrow
            Emojicon.fromChar((char) 0x2B05), // left arrow
            Emojicon.fromChar((char) 0x27A1), // right arrow
            Emojicon.fromChar((char) 0x2197), // up-right arrow
            Emojicon.fromChar((char) 0x2196), // up-left arrow
            Emojicon.fromChar((char) 0x2198), // down-right arrow
            Emojicon.fromChar((char) 0x2199), // down-left arrow
            Emojicon.fromChar((char) 0x2194), // left-right arrow
            Emojicon.fromChar((char) 0x2195), // up-down arrow
            Emojicon.fromCodePoint(0x1F53C), // up-pointing small red triangle
            Emojicon.fromCodePoint(0x1F53D), // down-pointing small red triangle
            Emojicon.fromChar((char) 0x2139), // information
            Emojicon.fromChar((char) 0x23EC),
            Emojicon.fromCodePoint(0x1F6B0), // potable water symbol
            Emojicon.fromCodePoint(0x1F6AE), // put litter in its place symbol
            Emojicon.fromChar((char) 0x267F), // wheelchair symbol
            Emojicon.fromCodePoint(0x1F6AD), // no smoking symbol
            Emojicon.fromCodePoint(0x1F6AB), // no entry sign
            Emojicon.fromCodePoint(0x1F6AF), // do not litter symbol
            Emojicon.fromCodePoint(0x1F6B1), // non-potable water symbol
            Emojicon.fromCodePoint(0x1F6B3), // no bicycles
            Emojicon.fromCodePoint(0x1F6B7), // no pedestrians
            Emojicon.fromCodePoint(0x1F6B8), // children crossing
            Emojicon.fromChar((char) 0x26D4), // no entry
            Emojicon.fromChar((char) 0x274E), // negative squared cross mark
            Emojicon.fromCodePoint(0x1F4A0), // diamond shape with a dot inside
            Emojicon.fromChar((char) 0x27BF),  // double curly loop
            Emojicon.fromChar((char) 0x267B),  // recycling symbol
            Emojicon.fromChar((char) 0x26CE),  // Ophiuchus
            Emojicon.fromChar((char) 0xE24E),
            Emojicon.fromChar((char) 0xE24F),
            Emojicon.fromChar((char) 0x2122),  // trade mark sign
            Emojicon.fromChar((char) 0x274C),  // cross mark
            Emojicon.fromChar((char) 0x203C),  // double exclamation mark
            Emojicon.fromChar((char) 0x2049),  // exclamation question mark
            Emojicon.fromChar((char) 0x2757),  // exclamation mark
            Emojicon.fromChar((char) 0x2753),
            Emojicon.fromChar((char) 0x2B55),  // heavy large circle
            Emojicon.fromCodePoint(0x1F550),   // one o'clock
            Emojicon.fromCodePoint(0x1F55E),   // three-thirty
            Emojicon.fromCodePoint(0x1F55F),   // four-thirty
            Emojicon.fromCodePoint(0x1F55A),   // eleven o'clock
            Emojicon.fromChar((char) 0x2795),  // heavy plus sign
            Emojicon.fromChar((char) 0x2796),  // heavy minus sign
            Emojicon.fromChar((char) 0x2797),  // heavy division sign
            Emojicon.fromChar((char) 0x2660),  // black spade suit
            Emojicon.fromChar((char) 0x2665),  // black heart suit
            Emojicon.fromChar((char) 0x2663),  // black club suit
            Emojicon.fromChar((char) 0x2666),  // black diamond suit
            Emojicon.fromCodePoint(0x1F4AE),   // white flower
            Emojicon.fromCodePoint(0x1F4AF),   // hundred points symbol
            Emojicon.fromChar((char) 0x2611),
            Emojicon.fromChar((char) 0x27B0),
            Emojicon.fromChar((char) 0x303D),
            Emojicon.fromCodePoint(0x1F534),  // large red circle
            Emojicon.fromCodePoint(0x1F539),  // small blue diamond
    };
}

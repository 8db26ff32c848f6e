package com.common.bis.model.emoji;

/**
 * Face, gesture, people, clothing and heart emoji: 136 entries in all. 129 are built from code
 * points above 0xFFFF and 7 from single chars.
 */
public class People {

    /**
     * Entries are created once at class load, in the order listed; nothing here sorts, filters or
     * removes duplicates. fromChar takes a char, so it only fits values up to 0xFFFF. Every
     * fromChar value here, such as 0x263A or 0x2764, is within that range. A supplementary value
     * passed there would be cut by the cast; for example, 0x1F604 would become 0xF604, a different
     * character. So any new value above 0xFFFF must go through fromCodePoint. The names +1 and -1
     * in the trailing comments are labels for 0x1F44D and 0x1F44E, not numbers the code uses. The
     * array reference is final, but its slots can be reassigned by any caller, and every reader
     * shares this same array.
     */
    public static final Emojicon[] DATA = new Emojicon[]{
              Emojicon.fromCodePoint(0x1F604),  // smile
              Emojicon.fromCodePoint(0x1F603),  // smiley
              Emojicon.fromCodePoint(0x1F600),  // grinning
              Emojicon.fromCodePoint(0x1F60A),  // blush
              Emojicon.fromChar((char) 0x263A), // relaxed
              Emojicon.fromCodePoint(0x1F609),  // wink
              Emojicon.fromCodePoint(0x1F60D),  // heart eyes
              Emojicon.fromCodePoint(0x1F618),  // kissing heart
              Emojicon.fromCodePoint(0x1F61A),  // kissing closed eye
              Emojicon.fromCodePoint(0x1F617),  // kissing
              Emojicon.fromCodePoint(0x1F619),  // kissing smiling eye
              Emojicon.fromCodePoint(0x1F61C),  // stuck out tongue winking eye
              Emojicon.fromCodePoint(0x1F61D),  // stuck out tongue closed eye
              Emojicon.fromCodePoint(0x1F61B),  // stuck out tongue
              Emojicon.fromCodePoint(0x1F633),  // flushed
              Emojicon.fromCodePoint(0x1F601),  // grin
              Emojicon.fromCodePoint(0x1F614),  // pensive
              Emojicon.fromCodePoint(0x1F60C),  // relieved
              Emojicon.fromCodePoint(0x1F612),  // unamused
              Emojicon.fromCodePoint(0x1F61E),  // disappointed
              Emojicon.fromCodePoint(0x1F623),  // persevere
              Emojicon.fromCodePoint(0x1F622),  // cry
              Emojicon.fromCodePoint(0x1F602),  // joy
              Emojicon.fromCodePoint(0x1F62D),  // sob
              Emojicon.fromCodePoint(0x1F62A),  // sleepy
              Emojicon.fromCodePoint(0x1F625),  // disappointed relieved
              Emojicon.fromCodePoint(0x1F630),  // cold sweat
              Emojicon.fromCodePoint(0x1F605),  // sweat smile
              Emojicon.fromCodePoint(0x1F613),  // sweat
              Emojicon.fromCodePoint(0x1F629),  // weary
              Emojicon.fromCodePoint(0x1F62B),  // tired face
              Emojicon.fromCodePoint(0x1F628),  // fearful
              Emojicon.fromCodePoint(0x1F631),  // scream
              Emojicon.fromCodePoint(0x1F620),  // angry
              Emojicon.fromCodePoint(0x1F621),  // rage
              Emojicon.fromCodePoint(0x1F624),  // triumph
              Emojicon.fromCodePoint(0x1F616),  // confounded
              Emojicon.fromCodePoint(0x1F606),  // satisfied
              Emojicon.fromCodePoint(0x1F60B),  // yum
              Emojicon.fromCodePoint(0x1F637),  // mask
              Emojicon.fromCodePoint(0x1F60E),  // sunglasses
              Emojicon.fromCodePoint(0x1F634),  // sleeping
              Emojicon.fromCodePoint(0x1F635),  // dizzy face
              Emojicon.fromCodePoint(0x1F632),  // astonished
              Emojicon.fromCodePoint(0x1F61F),  // worried
              Emojicon.fromCodePoint(0x1F626),  // frowning
              Emojicon.fromCodePoint(0x1F627),  // anguished
              Emojicon.fromCodePoint(0x1F608),  // smiling imp
              Emojicon.fromCodePoint(0x1F47F),  // imp
              Emojicon.fromCodePoint(0x1F62E),  // open mouth
              Emojicon.fromCodePoint(0x1F62C),  // grimacing
              Emojicon.fromCodePoint(0x1F610),  // neutral face
              Emojicon.fromCodePoint(0x1F615),  // confused
              Emojicon.fromCodePoint(0x1F62F),  // hushed
              Emojicon.fromCodePoint(0x1F636),  // no mouth
              Emojicon.fromCodePoint(0x1F607),  // innocent
              Emojicon.fromCodePoint(0x1F60F),  // smirk
              Emojicon.fromCodePoint(0x1F611),  // expressionless
              Emojicon.fromCodePoint(0x1F46E),  // police officer
              Emojicon.fromCodePoint(0x1F47C),  // baby angel
              Emojicon.fromCodePoint(0x1F63A),  // smiley cat
              Emojicon.fromCodePoint(0x1F638),  // smile cat
              Emojicon.fromCodePoint(0x1F63B),  // heart eyes cat
              Emojicon.fromCodePoint(0x1F63D),  // kissing cat
              Emojicon.fromCodePoint(0x1F63C),  // smirk cat
              Emojicon.fromCodePoint(0x1F640),  // scream cat
              Emojicon.fromCodePoint(0x1F63F),  // crying cat face
              Emojicon.fromCodePoint(0x1F639),  // joy cat
              Emojicon.fromCodePoint(0x1F63E),  // pouting cat
              Emojicon.fromCodePoint(0x1F47A),  // japanese goblin
              Emojicon.fromCodePoint(0x1F648),  // see no evil
              Emojicon.fromCodePoint(0x1F649),  // hear no evil
              Emojicon.fromCodePoint(0x1F64A),  // speak no evil
              Emojicon.fromCodePoint(0x1F47D),  // alien
              Emojicon.fromCodePoint(0x1F4A9),  // poo
              Emojicon.fromCodePoint(0x1F525),  // fire
              Emojicon.fromChar((char) 0x2728), // sparkles
              Emojicon.fromCodePoint(0x1F31F),  // star2
              Emojicon.fromCodePoint(0x1F4AB),  // dizzy
              Emojicon.fromCodePoint(0x1F4A5),  // boom
              Emojicon.fromCodePoint(0x1F4A2),  // anger
              Emojicon.fromCodePoint(0x1F4A6),  // sweat drops
              Emojicon.fromCodePoint(0x1F4A7),  // droplet
              Emojicon.fromCodePoint(0x1F4A4),  // zzz
              Emojicon.fromCodePoint(0x1F4A8),  // dash
              Emojicon.fromCodePoint(0x1F44D),  // +1
              Emojicon.fromCodePoint(0x1F44E),  // -1
              Emojicon.fromCodePoint(0x1F44C),  // ok hand
              Emojicon.fromCodePoint(0x1F44A),  // facepunch
              Emojicon.fromChar((char) 0x270A), // fist
              Emojicon.fromChar((char) 0x270C), // v
              Emojicon.fromCodePoint(0x1F44B),  // wave
              Emojicon.fromChar((char) 0x270B), // hand
              Emojicon.fromCodePoint(0x1F64C),  // raised hands
              Emojicon.fromCodePoint(0x1F64F),  // pray
              Emojicon.fromChar((char) 0x261D), // point up
              Emojicon.fromCodePoint(0x1F44F),  // clap
              Emojicon.fromCodePoint(0x1F4AA),  // muscle
              Emojicon.fromCodePoint(0x1F6B6),  // walking
              Emojicon.fromCodePoint(0x1F46B),  // couple
              Emojicon.fromCodePoint(0x1F46A),  // family
              Emojicon.fromCodePoint(0x1F46C),  // two men holding hands
              Emojicon.fromCodePoint(0x1F46D),  // two women holding hands
              Emojicon.fromCodePoint(0x1F48F),  // couplekiss
              Emojicon.fromCodePoint(0x1F491),  // couple with heart
              Emojicon.fromCodePoint(0x1F46F),  // dancers
              Emojicon.fromCodePoint(0x1F646),  // ok woman
              Emojicon.fromCodePoint(0x1F645),  // no good
              Emojicon.fromCodePoint(0x1F64B),  // raising hand
              Emojicon.fromCodePoint(0x1F486),  // massage
              Emojicon.fromCodePoint(0x1F487),  // haircut
              Emojicon.fromCodePoint(0x1F64E),  // person with pouting face
              Emojicon.fromCodePoint(0x1F64D),  // person frowning
              Emojicon.fromCodePoint(0x1F647),  // bow
              Emojicon.fromCodePoint(0x1F45F),  // athletic shoe
              Emojicon.fromCodePoint(0x1F45E),  // mans shoe
              Emojicon.fromCodePoint(0x1F461),  // womans sandal
              Emojicon.fromCodePoint(0x1F460),  // high heel
              Emojicon.fromCodePoint(0x1F462),  // boot
              Emojicon.fromCodePoint(0x1F45A),  // womans clothes
              Emojicon.fromCodePoint(0x1F458),  // kimono
              Emojicon.fromCodePoint(0x1F459),  // bikini
              Emojicon.fromCodePoint(0x1F45C),  // handbag
              Emojicon.fromCodePoint(0x1F45D),  // pouch
              Emojicon.fromCodePoint(0x1F45B),  // purse
              Emojicon.fromChar((char) 0x2764), // heart
              Emojicon.fromCodePoint(0x1F494),  // broken heart
              Emojicon.fromCodePoint(0x1F493),  // heartbeat
              Emojicon.fromCodePoint(0x1F48C),  // love letter
              Emojicon.fromCodePoint(0x1F48B),  // kiss
              Emojicon.fromCodePoint(0x1F48D),  // ring
              Emojicon.fromCodePoint(0x1F48E),  // gem
              Emojicon.fromCodePoint(0x1F464),  // bust in silhouette
              Emojicon.fromCodePoint(0x1F4AC),  // speech balloon
              Emojicon.fromCodePoint(0x1F463),  // footprints
              Emojicon.fromCodePoint(0x1F4AD),  // thought balloon
    };
}

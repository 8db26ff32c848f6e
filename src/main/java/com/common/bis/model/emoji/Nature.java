package com.common.bis.model.emoji;

/**
 * Animal, plant and weather emoji in one shared array. Several name comments repeat (dog, cat,
 * rabbit, pig, mouse), but each pair uses different code points, such as 0x1F436 and 0x1F415 for
 * dog. So no entry is a true duplicate, and neither one of a pair should be dropped as if it were.
 */
public class Nature {
    /**
     * Built once when the class loads; the 89 entries keep this exact order. The first 82 are
     * above 0xFFFF and go through fromCodePoint. The last 7 use fromChar with a (char) cast, which
     * keeps only the low 16 bits, so a value like 0x1F436 must never move to fromChar: it would
     * turn into 0xF436, a different character. The array reference is final, but its slots are
     * not, so any caller can overwrite an element, and every other reader then sees the change.
     */
    public static final Emojicon[] DATA = new Emojicon[]{
            Emojicon.fromCodePoint(0x1F436), // dog
            Emojicon.fromCodePoint(0x1F43A), // wolf
            Emojicon.fromCodePoint(0x1F431), // cat
            Emojicon.fromCodePoint(0x1F42D), // mouse
            Emojicon.fromCodePoint(0x1F439), // hamster
            Emojicon.fromCodePoint(0x1F430), // rabbit
            Emojicon.fromCodePoint(0x1F438), // frog
            Emojicon.fromCodePoint(0x1F42F), // tiger
            Emojicon.fromCodePoint(0x1F428), // koala
            Emojicon.fromCodePoint(0x1F43B), // bear
            Emojicon.fromCodePoint(0x1F437), // pig
            Emojicon.fromCodePoint(0x1F43D), // pig nose
            Emojicon.fromCodePoint(0x1F42E), // cow
            Emojicon.fromCodePoint(0x1F417), // boar
            Emojicon.fromCodePoint(0x1F435), // monkey face
            Emojicon.fromCodePoint(0x1F412), // monkey
            Emojicon.fromCodePoint(0x1F434), // horse face
            Emojicon.fromCodePoint(0x1F411), // sheep
            Emojicon.fromCodePoint(0x1F418), // elephant
            Emojicon.fromCodePoint(0x1F43C), // panda
            Emojicon.fromCodePoint(0x1F427), // penguin
            Emojicon.fromCodePoint(0x1F425), // front-facing baby chick
            Emojicon.fromCodePoint(0x1F423), // hatching chick
            Emojicon.fromCodePoint(0x1F414), // chicken
            Emojicon.fromCodePoint(0x1F40D), // snake
            Emojicon.fromCodePoint(0x1F422), // turtle
            Emojicon.fromCodePoint(0x1F41B), // bug
            Emojicon.fromCodePoint(0x1F41D), // honeybee
            Emojicon.fromCodePoint(0x1F41C), // ant
            Emojicon.fromCodePoint(0x1F41E), // beetle
            Emojicon.fromCodePoint(0x1F40C), // snail
            Emojicon.fromCodePoint(0x1F419), // octopus
            Emojicon.fromCodePoint(0x1F41A), // spiral shell
            Emojicon.fromCodePoint(0x1F420), // tropical fish
            Emojicon.fromCodePoint(0x1F41F), // fish
            Emojicon.fromCodePoint(0x1F42C), // dolphin
            Emojicon.fromCodePoint(0x1F433), // spouting whale
            Emojicon.fromCodePoint(0x1F40B), // whale
            Emojicon.fromCodePoint(0x1F40F), // ram
            Emojicon.fromCodePoint(0x1F407), // rabbit
            Emojicon.fromCodePoint(0x1F409), // dragon
            Emojicon.fromCodePoint(0x1F40E), // horse
            Emojicon.fromCodePoint(0x1F413), // rooster
            Emojicon.fromCodePoint(0x1F415), // dog
            Emojicon.fromCodePoint(0x1F416), // pig
            Emojicon.fromCodePoint(0x1F401), // mouse
            Emojicon.fromCodePoint(0x1F402), // ox
            Emojicon.fromCodePoint(0x1F432), // dragon face
            Emojicon.fromCodePoint(0x1F421), // blowfish
            Emojicon.fromCodePoint(0x1F40A), // crocodile
            Emojicon.fromCodePoint(0x1F42B), // two-hump camel
            Emojicon.fromCodePoint(0x1F42A), // dromedary camel
            Emojicon.fromCodePoint(0x1F408), // cat
            Emojicon.fromCodePoint(0x1F429), // poodle
            Emojicon.fromCodePoint(0x1F43E), // paw prints
            Emojicon.fromCodePoint(0x1F490), // bouquet
            Emojicon.fromCodePoint(0x1F338), // cherry blossom
            Emojicon.fromCodePoint(0x1F337), // tulip
            Emojicon.fromCodePoint(0x1F340), // four leaf clover
            Emojicon.fromCodePoint(0x1F339), // rose
            Emojicon.fromCodePoint(0x1F33B), // sunflower
            Emojicon.fromCodePoint(0x1F33A), // hibiscus
            Emojicon.fromCodePoint(0x1F341), // maple leaf
            Emojicon.fromCodePoint(0x1F343), // leaf fluttering in wind
            Emojicon.fromCodePoint(0x1F342), // fallen leaf
            Emojicon.fromCodePoint(0x1F33F), // herb
            Emojicon.fromCodePoint(0x1F33E), // ear of rice
            Emojicon.fromCodePoint(0x1F344), // mushroom
            Emojicon.fromCodePoint(0x1F335), // cactus
            Emojicon.fromCodePoint(0x1F334), // palm tree
            Emojicon.fromCodePoint(0x1F332), // evergreen tree
            Emojicon.fromCodePoint(0x1F333), // deciduous tree
            Emojicon.fromCodePoint(0x1F330), // chestnut
            Emojicon.fromCodePoint(0x1F331), // seedling
            Emojicon.fromCodePoint(0x1F33C), // blossom
            Emojicon.fromCodePoint(0x1F31E), // sun with face
            Emojicon.fromCodePoint(0x1F31D), // full moon with face
            Emojicon.fromCodePoint(0x1F318), // waning crescent moon
            Emojicon.fromCodePoint(0x1F31C), // last quarter moon with face
            Emojicon.fromCodePoint(0x1F31B), // first quarter moon with face
            Emojicon.fromCodePoint(0x1F319), // crescent moon
            Emojicon.fromCodePoint(0x1F30F), // earth globe asia-australia
            Emojicon.fromChar((char) 0x2B50), // star
            Emojicon.fromChar((char) 0x2600), // sun with rays
            Emojicon.fromChar((char) 0x26C5), // sun behind cloud
            Emojicon.fromChar((char) 0x2601), // cloud
            Emojicon.fromChar((char) 0x26A1), // high voltage sign
            Emojicon.fromChar((char) 0x2614), // umbrella with rain drops
            Emojicon.fromChar((char) 0x26C4), // snowman without snow
    };
}

package com.common.bis.model.emoji;

/**
 * Object, sport, food and holiday emoji: 67 entries in a single shared array, built once at class
 * load in the order listed.
 */
public class Objects {
    /**
     * Values above 0xFFFF use fromCodePoint. The 8 entries at or below 0xFFFF, such as 0x260E and
     * 0x2615, use fromChar. Keep that split: the (char) cast drops every bit above the low 16, so
     * 0x1F4A1 would become 0xF4A1. The slots stay writable despite final, and a change made by one
     * caller is seen by all.
     */
    public static final Emojicon[] DATA = new Emojicon[]{
            Emojicon.fromCodePoint(0x1F38D), // pine decoration
            Emojicon.fromCodePoint(0x1F38E), // japanese dolls
            Emojicon.fromCodePoint(0x1F392), // school satchel
            Emojicon.fromCodePoint(0x1F393), // graduation cap
            Emojicon.fromCodePoint(0x1F38F), // carp streamer
            Emojicon.fromCodePoint(0x1F386), // fireworks
            Emojicon.fromCodePoint(0x1F387), // firework sparkler
            Emojicon.fromCodePoint(0x1F390), // wind chime
            Emojicon.fromCodePoint(0x1F391), // moon viewing ceremony
            Emojicon.fromCodePoint(0x1F383), // jack-o-lantern
            Emojicon.fromCodePoint(0x1F47B), // ghost
            Emojicon.fromCodePoint(0x1F385), // father christmas
            Emojicon.fromCodePoint(0x1F384), // christmas tree
            Emojicon.fromCodePoint(0x1F381), // wrapped present
            Emojicon.fromCodePoint(0x1F389), // party popper
            Emojicon.fromCodePoint(0x1F388), // balloon
            Emojicon.fromChar((char) 0x260E), // telephone
            Emojicon.fromChar((char) 0x231B), // hourglass
            Emojicon.fromChar((char) 0x231A), // watch
            Emojicon.fromCodePoint(0x1F4A1), // light bulb
            Emojicon.fromCodePoint(0x1F50D), // magnifying glass
            Emojicon.fromCodePoint(0x1F6AA), // door
            Emojicon.fromCodePoint(0x1F6AC), // smoking symbol
            Emojicon.fromCodePoint(0x1F4A3), // bomb
            Emojicon.fromCodePoint(0x1F52B), // pistol
            Emojicon.fromCodePoint(0x1F48A), // pill
            Emojicon.fromCodePoint(0x1F489), // syringe
            Emojicon.fromCodePoint(0x1F4B0), // money bag
            Emojicon.fromChar((char) 0x270F), // pencil
            Emojicon.fromCodePoint(0x1F3B5), // musical note
            Emojicon.fromCodePoint(0x1F3B6), // multiple musical notes
            Emojicon.fromCodePoint(0x1F3B9), // musical keyboard
            Emojicon.fromCodePoint(0x1F3B7), // saxophone
            Emojicon.fromCodePoint(0x1F3B8), // guitar
            Emojicon.fromCodePoint(0x1F47E), // alien monster
            Emojicon.fromCodePoint(0x1F3AE), // video game
            Emojicon.fromCodePoint(0x1F0CF), // playing card black joker
            Emojicon.fromCodePoint(0x1F3B4), // flower playing cards
            Emojicon.fromCodePoint(0x1F004), // mahjong tile red dragon
            Emojicon.fromCodePoint(0x1F3B2), // game die
            Emojicon.fromCodePoint(0x1F3AF), // direct hit
            Emojicon.fromCodePoint(0x1F3C0), // basketball and hoop
            Emojicon.fromChar((char) 0x26BD), // soccer ball
            Emojicon.fromChar((char) 0x26BE), // baseball
            Emojicon.fromCodePoint(0x1F3B1), // billiards
            Emojicon.fromCodePoint(0x1F3B3), // bowling
            Emojicon.fromChar((char) 0x26F3), // flag in hole
            Emojicon.fromCodePoint(0x1F6B5), // mountain bicyclist
            Emojicon.fromCodePoint(0x1F6B4), // bicyclist
            Emojicon.fromChar((char) 0x2615), // hot beverage
            Emojicon.fromCodePoint(0x1F365), // fish cake with swirl
            Emojicon.fromCodePoint(0x1F35A), // cooked rice
            Emojicon.fromCodePoint(0x1F366), // soft ice cream
            Emojicon.fromCodePoint(0x1F368), // ice cream
            Emojicon.fromCodePoint(0x1F367), // shaved ice
            Emojicon.fromCodePoint(0x1F382), // birthday cake
            Emojicon.fromCodePoint(0x1F34E), // red apple
            Emojicon.fromCodePoint(0x1F34A), // tangerine
            Emojicon.fromCodePoint(0x1F34B), // lemon
            Emojicon.fromCodePoint(0x1F347), // grapes
            Emojicon.fromCodePoint(0x1F349), // watermelon
            Emojicon.fromCodePoint(0x1F348), // melon
            Emojicon.fromCodePoint(0x1F34C), // banana
            Emojicon.fromCodePoint(0x1F34D), // pineapple
            Emojicon.fromCodePoint(0x1F346), // aubergine
            Emojicon.fromCodePoint(0x1F345), // tomato
            Emojicon.fromCodePoint(0x1F33D), // ear of maize
    };
}

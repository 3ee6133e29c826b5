package activity;

/**
 * The sticker packs as Editor v2 opens them (request 2000): StickerActivity's group tabs, whose
 * StickerDetailFragment returns EXTRA_STICKER_PATH and EXTRA_STICKER_POS.
 */
public class StickerV2Activity extends StickerActivity {
    /** Read by StickerImageAdapter when it creates a holder. */
    public static boolean hideStickerBadges;
}

// Stand-in for Fresco's BaseCloseableImage image-extras key set.
package S1

object a_2 {
    @JvmField
    val h: Set<String> = setOf(
        "encoded_size", "encoded_width", "encoded_height", "uri_source", "image_format",
        "bitmap_config", "is_rounded", "non_fatal_decode_error", "original_url", "modified_url", "image_color_space"
    )
}

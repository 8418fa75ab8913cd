package com.velsazo.mijnstucommapp.models.content

import java.io.Serializable

/** One page of dynamic content (the FAQ, customer or education pages): its title and items. */
data class DynamicContent(
    val title: String = "",
    val items: List<DynamicContentItem>? = null
) : Serializable

/**
 * An item of a page. [type] is one of "text", "heading", "subheading", "image", "url", "page",
 * "address", "whatsapp_button", "phone" or "mailto"; [title] is its caption (a FAQ question),
 * [content] its text (a FAQ answer, an address, a phone number), [link] where it leads (a URL,
 * a child page id, a mail address).
 */
data class DynamicContentItem(
    val type: String? = null,
    val title: String? = null,
    val content: String? = null,
    val link: String? = null
) : Serializable

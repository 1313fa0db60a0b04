package com.weldaza.fma.schedule

/** The registered claims of an identity token. */
interface IdentityPayload {
    /**
     * Every claim is nullable, since a token may leave any of them out; the times stay unparsed
     * strings.
     */
    val issuer: String?
    val subject: String?
    val audience: List<String>?
    val expiresAt: String?
    val notBefore: String?
    val issuedAt: String?
    val id: String?
}

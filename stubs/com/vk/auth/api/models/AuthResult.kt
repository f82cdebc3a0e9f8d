// Stand-in for the VK ID / SuperApp kit sign-in result (not served by a reachable registry): the signed-in
// user's id. The stand-in sign-in never produces one (no account).
package com.vk.auth.api.models

class AuthResult(val uid: Long)

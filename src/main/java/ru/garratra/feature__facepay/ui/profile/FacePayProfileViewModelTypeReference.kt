/*
 * Subclassing Kodein's TypeReference captures the FacePayProfileViewModel type for DI binding and
 * lookup.
 */
package ru.garratra.feature__facepay.ui.profile

import org.kodein.type.TypeReference

internal class FacePayProfileViewModelTypeReference : TypeReference<FacePayProfileViewModel>()

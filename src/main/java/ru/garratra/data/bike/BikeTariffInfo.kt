/*
 * Pairs the contract terms with and without insurance; either may be null.
 */
package ru.garratra.data.bike

data class BikeTariffInfo(
    val contract_with_insurance: ContractItem?,
    val contract_without_insurance: ContractItem?
)

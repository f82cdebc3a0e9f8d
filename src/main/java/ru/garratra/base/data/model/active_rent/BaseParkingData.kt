/*
 * Empty interface used as a marker type; it declares no members.
 */
package ru.garratra.base.data.model.active_rent

interface BaseParkingData

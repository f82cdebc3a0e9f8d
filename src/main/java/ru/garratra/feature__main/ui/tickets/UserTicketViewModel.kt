/*
 * Loads tickets from TicketRepository into observable LiveData and asks the repository to mark one
 * ticket as chosen, each in a coroutine bound to the ViewModel's lifetime. A failed Result leads
 * to no update and no callback.
 */
package ru.garratra.feature__main.ui.tickets

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__main.data.model.tickets.Tickets
import ru.garratra.feature__main.data.repository.TicketRepository

class UserTicketViewModel(
    private val ticketRepository: TicketRepository
) : BaseViewModel() {

    /**
     * Holds the last tickets that loaded; it stays unset until the first success and keeps its old
     * value after a failed load.
     */
    val tickets = MutableLiveData<Tickets>()

    fun loadTickets() {
        val scope = viewModelScope
        // Uncaught errors are logged with the method name as tag
        scope.launch(CoroutineExceptionHandler { _, throwable ->
            scope.launch { Log.e("loadTickets", throwable.stackTraceToString()) }
        }) {
            val newTickets = ticketRepository.loadTickets().getOrNull()
            if (newTickets != null) {
                // postValue hands the value to observers on the main thread.
                tickets.postValue(newTickets)
            }
        }
    }

    fun setChoosenTicket(id: String, onSuccess:() -> Unit) {
        val scope = viewModelScope
        // Uncaught errors are logged with the method name as tag
        scope.launch(CoroutineExceptionHandler { _, throwable ->
            scope.launch { Log.e("setChoosenTicket", throwable.stackTraceToString()) }
        }) {
            val choosenTicket = ticketRepository.setChoosenTicker(id).getOrNull()
            if (choosenTicket != null) {
                // Runs on viewModelScope's main dispatcher; a failed or null result skips it
                // silently.
                onSuccess()
            }
        }
    }
}

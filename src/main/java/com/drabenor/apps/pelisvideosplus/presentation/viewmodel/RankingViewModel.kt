/*
 * Builds a ranking list from the database for the voting screen. observeVotes must be called
 * first: it stores voteEnabled, points voteReference at the user's node under "votaciones" and
 * attaches a persistent listener. Every vote snapshot refills votedIds and then starts a one-shot
 * read of the ranking ordered by child "s". Each ranking entry gets id, puedoVotar, enableBtnVote
 * and a 1-based posi before the list is posted to state. onCleared detaches both listeners.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference

class RankingViewModel : ViewModel() {

    var voteEnabled = false
    val state = MutableLiveData<Result>()

    private val rankingQuery: Query = getDatabaseReference()
        .child("ranking-content-to-vote")
        .orderByChild("s")
    /**
     * Until observeVotes runs, this is the root reference, and that is what onCleared detaches
     * from.
     */
    private var voteReference: DatabaseReference = getDatabaseReference()

    var votedIds: ArrayList<String> = arrayListOf()

    fun observeVotes(userAdversingID: String, enabled: Boolean) {
        voteEnabled = enabled
        voteReference = getDatabaseReference().child("votaciones").child(userAdversingID)
        voteReference.addValueEventListener(votesListener)
    }

    override fun onCleared() {
        super.onCleared()
        voteReference.removeEventListener(votesListener)
        rankingQuery.removeEventListener(rankingListener)
    }

    private val votesListener = object : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
            // The ranking is still queried on cancel, using votedIds as last filled; if it was
            // never filled, every entry gets puedoVotar true.
            queryRanking()
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Clearing first drops votes that were removed. Each child's value, not its key, is
            // stored as a string.
            votedIds.clear()
            dataSnapshot.children.forEach { data ->
                votedIds.add(data.value.toString())
            }
            queryRanking()
        }
    }

    private val rankingListener = object : ValueEventListener {
        override fun onCancelled(databaseError: DatabaseError) {
            FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
            state.value = Result.Idle
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            var posi = 0

            val result: ArrayList<MutableMap<String, Any>> = arrayListOf()

            // A missing node gives a null value, which leaves result empty and posts Idle.
            if (dataSnapshot.value != null) {
                dataSnapshot.children.forEach { child ->
                    val values: MutableMap<String, Any> = child.value as MutableMap<String, Any>
                    val id = child.key ?: "none"
                    values["id"] = id
                    values["puedoVotar"] = !votedIds.contains(id)
                    values["enableBtnVote"] = voteEnabled
                    // posi follows the iteration order of orderByChild("s"), so the first child
                    // gets 1 and the third gets 3.
                    posi += 1
                    values["posi"] = posi

                    result.add(values)
                }
            }

            if (result.isEmpty()) state.value = Result.Idle
            else state.value = Result.Success(result)
        }
    }

    private fun isVoted(s: String): Boolean {
        votedIds.forEach {
            if (it == s) return true
        }
        return false
    }

    private fun queryRanking() {
        // This is a single read rather than a live subscription, so the ranking refreshes only
        // when votesListener fires.
        rankingQuery.addListenerForSingleValueEvent(rankingListener)
    }
}

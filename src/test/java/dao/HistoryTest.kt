/*
 * Tests HistoryRepository's database and HistoryViewModel's history flow under Robolectric. The
 * flow test inserts rows, sends each emission into an unlimited channel and checks them one at a
 * time, all within a ten-second timeout. The file tests write history.db by hand with a chosen
 * identity hash to see which files the database opens.
 */
package dao

import ads.AdmobManager
import android.database.sqlite.SQLiteDatabase
import apps.redpi.touchscreenrepair.data.History
import apps.redpi.touchscreenrepair.vm.HistoryViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun historyGivesTheNewest40NewestFirstAndFollowsChanges() = runBlocking<Unit> {
        withTimeout(10_000) {
            val repository = HistoryRepository(context)
            val db = repository.database.writableDatabase
            // 45 rows get uids 1 to 45 and dates 0 to 44000 ms.
            repeat(45) { db.execSQL("INSERT INTO History (date) VALUES (?)", arrayOf(it * 1000L)) }
            val rows = Channel<List<History>>(Channel.UNLIMITED)
            val collector = launch {
                HistoryViewModel(repository, AdmobManager()).history.collect { rows.send(it as List<History>) }
            }

            // The first emission holds 40 rows, uids 45 down to 6, so the five oldest are cut and
            // the newest, dated 44000, comes first.
            val first = rows.receive()
            assertEquals(40, first.size)
            assertEquals(listOf(45, 44), first.take(2).map { it.uid })
            assertEquals(6, first.last().uid)
            assertEquals(44_000L, first[0].date)

            db.execSQL("INSERT INTO History (date) VALUES (?)", arrayOf(99_000L))
            // The raw insert is not seen by the tracker, so the table change is reported by hand;
            // the next emission starts with the new uid 46.
            repository.database.invalidationTracker.notifyTableChanged("History")
            assertEquals(listOf(46, 45), rows.receive().take(2).map { it.uid })
            // The collector never ends by itself, so it is cancelled to let runBlocking return.
            collector.cancel()
        }
    }

    private fun fileWithHash(hash: String) {
        val file = context.getDatabasePath("history.db")
        file.parentFile!!.mkdirs()
        // Any earlier file is deleted, so each call starts from a fresh file holding only the
        // given hash.
        file.delete()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE History (uid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)")
            it.execSQL("INSERT INTO room_master_table VALUES (42, ?)", arrayOf(hash))
            it.version = 1
        }
    }

    @Test
    fun aFileWithAnotherIdentityHashIsRefusedAndTheLegacyHashOpens() {
        fileWithHash("another")
        // A hash the database does not know makes opening throw IllegalStateException naming that
        // hash.
        val error = assertThrows(IllegalStateException::class.java) { HistoryRepository(context).database.writableDatabase }
        assertTrue(error.message!!.contains("identity hash another"))

        // The database accepts this hash, so a file carrying it opens.
        fileWithHash("388018942bdea84e9eaab1f1d9b9e916")
        assertTrue(HistoryRepository(context).database.writableDatabase.isOpen)
    }
}

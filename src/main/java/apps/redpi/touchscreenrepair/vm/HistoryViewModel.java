/*
 * Holds the history screen's state, which is the ad manager and a flow of recent history rows. The
 * constructor takes the DAO from the repository's database. It builds a query flow over the
 * history table from that DAO and a callable, then wraps the flow twice.
 */
package apps.redpi.touchscreenrepair.vm;

import androidx.lifecycle.ViewModel;

import java.text.DateFormat;

import database.BaseDatabase;
import database.Query;
import database.QueryFlow;

import ads.AdmobManager;

import dao.HistoryDao;
import dao.HistoryQueryCallable;
import dao.HistoryRepository;

import flow.FlowWrapper;

public final class HistoryViewModel extends ViewModel {

    public final AdmobManager admobManager;
    public final FlowWrapper history;
    /**
     * Shared by all instances, and uses the default locale's date style as of class loading.
     */
    public static final DateFormat dateFormat = DateFormat.getDateInstance();

    public HistoryViewModel(HistoryRepository holder, AdmobManager admobManager) {
        super();
        this.admobManager = admobManager;
        HistoryDao dao = holder.database.getHistoryDao();
        // Selects the 40 newest rows by uid, highest first.
        Query query = Query.acquire("SELECT * FROM history ORDER BY uid DESC LIMIT 40", 0);
        BaseDatabase database = dao.database;
        String[] tableNames = {"history"};
        QueryFlow queryFlow = new QueryFlow(false, database, tableNames, new HistoryQueryCallable(dao, query), null);
        history = new FlowWrapper(0, new FlowWrapper(queryFlow));
    }
}

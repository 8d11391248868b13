package app.data.dao;

import app.db.repo.data.model.Entry;

public class EntryListDataSourceFactory extends b.t.j.a_2<Integer, Entry> {
    public final b.v.t __query;

    public final EntryDao __dao;

    public EntryListDataSourceFactory(EntryDao dao, b.v.t query) {
        this.__dao = dao;
        this.__query = query;
    }

    @Override
    public b.t.j a() {
        return new EntryListDataSource2(this, __dao.__db, __query, false, "entries");
    }
}

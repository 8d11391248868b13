package app.data.dao;

import app.data.model.Entry;

public class JoinedEntryDataSourceFactory extends b.t.j.a_2<Integer, Entry> {
    public final EntryDao dao;
    public final b.v.t statement;

    public JoinedEntryDataSourceFactory(EntryDao dao, b.v.t statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public b.t.j a() {
        return new JoinedEntryDataSource(this,  dao.database,  statement,  false, "entries", "feed");
    }
}

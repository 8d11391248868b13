package app.data.dao;

public interface EntryDaoContract {
}

package app.data;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Base for repositories whose entities use a Long key; each subclass supplies its dao, which is
 * fetched once and then shared by every operation.
 */
public abstract class BaseRepository<Dao extends AbstractDao<PO, Long>, PO> {
    public Dao dao;

    /**
     * buildDao runs from this constructor, before subclass field initializers, so implementations
     * must not read their own instance fields.
     */
    public BaseRepository() {
        dao = buildDao();
    }

    public abstract Dao buildDao();

    /**
     * The entity must carry a non-null key, otherwise this throws before anything is written. The
     * row is deleted in its own transaction unless the caller already holds the database lock, and
     * the entity leaves the identity scope only after the delete returned normally.
     */
    public void delete(PO po) {
        dao.delete(po);
    }

    /**
     * Same transaction rule as delete: join the caller's work when the lock is already held,
     * otherwise wrap the single update in its own transaction.
     */
    public void update(PO po) {
        dao.update(po);
    }

    /**
     * All entities are written in one transaction, so a failure part way leaves none of them
     * committed. An empty list still opens and ends an empty transaction.
     */
    public void update(List<PO> pos) {
        dao.updateInTx(pos);
    }

    /**
     * A result of -1 means no row was written; the entity then keeps its old key and is not
     * attached, and the caller still receives -1.
     */
    public long insert(PO po) {
        return dao.insert(po);
    }
}

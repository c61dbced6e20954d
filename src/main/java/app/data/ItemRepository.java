package app.data;

/**
 * Raw-typed repository whose dao comes from the shared session.
 */
public class ItemRepository extends BaseRepository {
    public static ItemRepository instance = null;

    @Override
    public j0.a.b.a buildDao() {
        return DatabaseManager.getInstance().daoSession.itemDao;
    }
}

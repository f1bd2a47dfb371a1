package unnamed;

/**
 * Common base of the table contracts (AlarmContract, AlarmContract2, AlarmCalendarContract) and
 * of SleepAnalyseDao; the tables themselves live in EventDatabaseHelper.
 */
public class BaseDao {
}

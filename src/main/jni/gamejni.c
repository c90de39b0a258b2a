/*
 * gamejni: the board engine behind WuziqiActivity's native methods.
 *
 * The board has 15x15 cells, numbered 1..15 on each axis. A cell holds 0 when it is empty, 1 for
 * the engine's stone and 2 for the player's. Every stone set on an empty cell is a move, kept in
 * order for undo.
 */
#include <jni.h>
#include <limits.h>

#define SIZE 15

static int grid[SIZE + 1][SIZE + 1];
static int movex[SIZE * SIZE], movey[SIZE * SIZE], moves;
/* the engine's level from newgame's second argument */
static int level;
/* the engine's last reply */
static int playx, playy;

static int onboard(int x, int y)
{
	return x >= 1 && x <= SIZE && y >= 1 && y <= SIZE;
}

static void clear(void)
{
	int x, y;

	for (x = 1; x <= SIZE; x++)
		for (y = 1; y <= SIZE; y++)
			grid[x][y] = 0;
	moves = 0;
}

static void place(int x, int y, int value)
{
	if (grid[x][y] == 0 && value != 0) {
		movex[moves] = x;
		movey[moves] = y;
		moves++;
	}
	grid[x][y] = value;
}

JNIEXPORT void JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_init(JNIEnv *env, jobject self)
{
	clear();
}

JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_getgrid(JNIEnv *env, jobject self,
		jint x, jint y)
{
	return onboard(x, y) ? grid[x][y] : 0;
}

JNIEXPORT void JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_setgrid(JNIEnv *env, jobject self,
		jint x, jint y, jint value)
{
	if (onboard(x, y))
		place(x, y, value);
}

/* level 1: the engine moves first, at the centre; c is the engine's level */
JNIEXPORT void JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_newgame(JNIEnv *env, jobject self,
		jint first, jint c)
{
	clear();
	level = c;
	if (first == 1)
		place(SIZE / 2 + 1, SIZE / 2 + 1, 1);
}

/* the four directions of a row: across, down and the two diagonals */
static const int dirx[4] = { 1, 0, 1, 1 }, diry[4] = { 0, 1, 1, -1 };
/* a row of n stones with e open ends is worth scale[n + e - 1] */
static const int scale[6] = { 1, 10, 100, 1000, 10000, 100000 };
#define FIVE 10000000

/*
 * The stones of colour c in a row after (x, y) in direction (dx, dy), (x, y) left out; *open tells
 * whether the cell after them is empty.
 */
static int run(int x, int y, int dx, int dy, int c, int *open)
{
	int n = 0;

	for (x += dx, y += dy; onboard(x, y) && grid[x][y] == c; x += dx, y += dy)
		n++;
	*open = onboard(x, y) && grid[x][y] == 0;
	return n;
}

/*
 * The worth of the rows of colour c through (x, y), with a stone c there: five or more is worth
 * most, then an open four, a four with one end closed or an open three, and so on down.
 */
static int worth(int x, int y, int c)
{
	int d, sum = 0;

	for (d = 0; d < 4; d++) {
		int open1, open2;
		int n = 1 + run(x, y, dirx[d], diry[d], c, &open1)
				+ run(x, y, -dirx[d], -diry[d], c, &open2);

		if (n >= 5)
			sum += FIVE;
		else if (open1 + open2 > 0)
			sum += scale[n + open1 + open2 - 1];
	}
	return sum;
}

/*
 * Called after the player's stone is set: 2 when it makes five. Else the engine replies on the
 * best empty cell and returns 1 when its reply makes five, 0 otherwise.
 */
JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_xiaqi(JNIEnv *env, jobject self)
{
	int x, y, best = -1;

	playx = playy = 0;
	if (moves > 0 && grid[movex[moves - 1]][movey[moves - 1]] == 2
			&& worth(movex[moves - 1], movey[moves - 1], 2) >= FIVE)
		return 2;
	for (x = 1; x <= SIZE; x++)
		for (y = 1; y <= SIZE; y++) {
			int mine, score;

			if (grid[x][y] != 0)
				continue;
			/* the engine completes its own five first; the player's rows weigh as much as
			 * its own at level 2, half as much at level 0 */
			mine = worth(x, y, 1);
			score = mine >= FIVE ? INT_MAX : mine + worth(x, y, 2) * (level + 2) / 4;
			if (score > best) {
				best = score;
				playx = x;
				playy = y;
			}
		}
	if (best < 0)
		return 0;
	place(playx, playy, 1);
	return best == INT_MAX;
}

JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_getplayx(JNIEnv *env, jobject self)
{
	return playx;
}

JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_getplayy(JNIEnv *env, jobject self)
{
	return playy;
}

/*
 * Takes back the player's last move and the engine's reply to it, newest first, writing the x, y
 * of each into tp; returns how many it took back. The engine's opening stone stays.
 */
JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_undo(JNIEnv *env, jobject self,
		jintArray tp)
{
	int last = moves, n = 0;

	while (last > 0 && grid[movex[last - 1]][movey[last - 1]] != 2)
		last--;
	if (last == 0)
		return 0;
	while (moves >= last) {
		jint xy[2];

		moves--;
		xy[0] = movex[moves];
		xy[1] = movey[moves];
		(*env)->SetIntArrayRegion(env, tp, 2 * n++, 2, xy);
		grid[xy[0]][xy[1]] = 0;
	}
	return n;
}

/* the board is static: there is nothing to free */
JNIEXPORT void JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_freegame(JNIEnv *env, jobject self)
{
}

/*
 * The connection to the stats server, which the activity's connectToServer opened: its fields
 * writer, reader and socket.
 */

static jobject field(JNIEnv *env, jobject self, const char *name, const char *sig)
{
	return (*env)->GetObjectField(env, self,
			(*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), name, sig));
}

static jmethodID method(JNIEnv *env, jobject target, const char *name, const char *sig)
{
	return (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), name, sig);
}

/* whether the last call threw; the exception is cleared */
static int failed(JNIEnv *env)
{
	if (!(*env)->ExceptionCheck(env))
		return 0;
	(*env)->ExceptionClear(env);
	return 1;
}

/* writes the chars of buf and flushes; the count sent, or -1 with no connection */
JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_sendmsg(JNIEnv *env, jobject self,
		jcharArray buf)
{
	jobject writer = field(env, self, "writer", "Ljava/io/PrintWriter;");

	if (writer == NULL)
		return -1;
	(*env)->CallVoidMethod(env, writer, method(env, writer, "write", "([C)V"), buf);
	/* checkError flushes the writer and tells whether writing failed */
	if ((*env)->CallBooleanMethod(env, writer, method(env, writer, "checkError", "()Z")))
		return -1;
	return (*env)->GetArrayLength(env, buf);
}

/* reads into buf; the count read, 0 or less at the end or with no connection */
JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_recvmsg(JNIEnv *env, jobject self,
		jcharArray buf)
{
	jobject reader = field(env, self, "reader", "Ljava/io/BufferedReader;");
	jint count;

	if (reader == NULL)
		return -1;
	count = (*env)->CallIntMethod(env, reader, method(env, reader, "read", "([C)I"), buf);
	return failed(env) ? -1 : count;
}

JNIEXPORT jint JNICALL Java_com_melsalia_wuziqi_WuziqiActivity_disconnectsvr(JNIEnv *env,
		jobject self)
{
	jobject socket = field(env, self, "socket", "Ljava/net/Socket;");

	if (socket != NULL) {
		(*env)->CallVoidMethod(env, socket, method(env, socket, "close", "()V"));
		failed(env);
	}
	return 0;
}

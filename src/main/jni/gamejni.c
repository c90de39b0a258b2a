/*
 * gamejni: the board engine behind WuziqiActivity's native methods.
 *
 * The board has 15x15 cells, numbered 1..15 on each axis. A cell holds 0 when it is empty, 1 for
 * the engine's stone and 2 for the player's. Every stone set on an empty cell is a move, kept in
 * order for undo.
 */
#include <jni.h>

#define SIZE 15

static int grid[SIZE + 1][SIZE + 1];
static int movex[SIZE * SIZE], movey[SIZE * SIZE], moves;
/* the engine's level from newgame's second argument */
static int level;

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

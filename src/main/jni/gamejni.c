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

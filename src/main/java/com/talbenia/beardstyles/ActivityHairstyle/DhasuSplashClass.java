/*
 * On first run, a splash screen fills seven category tables of the database from string-array
 * resources before moving on to DhashuStartClass. onCreate creates an AssetLoader, and
 * routeToNextScreen checks its row count: zero starts the seeding chain, and any other count opens
 * the start screen at once. Seeding runs one SeedTask per category in the order Hair, Beard,
 * Glass, Hat, Mooch, Tatoo, Turben. Each task inserts its names on a background thread and, in
 * onPostExecute, starts the task for the next category. After Turben, the start screen opens.
 */
package com.talbenia.beardstyles.ActivityHairstyle;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.f;
import com.facebook.appevents.g;
import com.facebook.j;
import com.hairstyle_birthdaycake_editor.dadhi.R;
import com.talbenia.beardstyles.common.AdConfig;
import com.talbenia.beardstyles.data.AssetLoader;

import java.util.ArrayList;
import java.util.Collections;

public class DhasuSplashClass extends Activity
{
    /**
     * Used here only for the row-count check; SeedTask opens the database itself by
     * AssetLoader.DATABASE_NAME.
     */
    AssetLoader dbHelper;
    /**
     * Reassigned by each SeedTask and closed in that task's finally block. Each next task starts
     * only from the previous one's onPostExecute, so the tasks use it one at a time.
     */
    SQLiteDatabase database;

    /**
     * Replaced with a new list before each task starts and then passed to that task, so this field
     * and the task's own field point to the same list.
     */
    ArrayList<String> names = new ArrayList<String>();

    private void routeToNextScreen() {
        // Any row count other than zero skips seeding.
        if(dbHelper.getRowCount() == 0) {
            startSeeding();
        } else {
            openStartScreen();
        }
    }

    public void startSeeding() {
        names = new ArrayList<String>();
        // Names come from the ManHair string array in resource order, and that order decides which
        // rows get LockFlag 0.
        Collections.addAll(names, getResources().getStringArray(R.array.ManHair));
        new SeedTask(names,"Hair").execute();
    }

    public void openStartScreen() {
        Intent i = new Intent(DhasuSplashClass.this, DhashuStartClass.class);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // finish after startActivity removes the splash from the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_splash);
        j.a(this);
        g.a(this);
        f.a(AdConfig.facebookTestDevice);
        dbHelper = new AssetLoader(DhasuSplashClass.this);
        // Called after dbHelper is assigned, because getRowCount needs it.
        routeToNextScreen();

    }

    // Seeds one table per run, then starts the task for the next category
    public class SeedTask extends AsyncTask {
        ArrayList<String> names = new ArrayList<String>();
        /**
         * Compared case-insensitively against the table names in insertCategory and
         * startNextCategory; a value that matches none inserts no rows and starts no further task.
         */
        String category="Hair";

        public SeedTask(ArrayList<String> names, String category) {
            this.names = names;
            this.category = category;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on the background thread through doInBackground; it ignores its arguments and
         * always returns null. It opens the database, picks the table by category, inserts each
         * name with a LockFlag, then commits and closes.
         */
        protected String insertCategory(Object... args) {
            try {
                // Opened afresh by each task and closed in finally, so each category uses its own
                // connection.
                database = openOrCreateDatabase(AssetLoader.DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
                if(category.equalsIgnoreCase("Hair")) {
                    String query = "INSERT INTO Hair(DirName,LockFlag) VALUES (?,?);";//Inserting in hair table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            // Clears the previous row's values before the next name is bound.
                            ins.clearBindings();
                            // Indices 0 to 10, the first eleven names, get LockFlag 0 and later
                            // ones get 1, and every branch below uses the same rule; with 15
                            // names, 11 rows get 0 and 4 get 1.
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Hair "," :: Hair");
                    }catch(Exception e)
                    {
                        // An insert error stops the loop, but the rows already executed still
                        // reach setTransactionSuccessful below, so a partial category is
                        // committed.
                        e.printStackTrace();
                    }
                    // An open statement holds the database, which close() below would then not free.
                    ins.close();

                }
                else  if(category.equalsIgnoreCase("Beard")) {
                    // This branch and the Glass, Hat, Mooch, Tatoo and Turben branches repeat the
                    // Hair steps, changing only the table name and the log tag.
                    String query = "INSERT INTO Beard(DirName,LockFlag) VALUES (?,?);";//Inserting in beard table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            ins.clearBindings();
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Beard "," :: Beard");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ins.close();

                }
                else  if(category.equalsIgnoreCase("Glass")) {
                    String query = "INSERT INTO Glass(DirName,LockFlag) VALUES (?,?);";//Inserting in glass table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            ins.clearBindings();
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Glass "," :: Glass");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ins.close();

                }
                else  if(category.equalsIgnoreCase("Hat")) {
                    String query = "INSERT INTO Hat(DirName,LockFlag) VALUES (?,?);";//Inserting in hat table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            ins.clearBindings();
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Hat "," :: Hat");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ins.close();

                }else  if(category.equalsIgnoreCase("Mooch")) {
                    String query = "INSERT INTO Mooch(DirName,LockFlag) VALUES (?,?);";//Inserting in mooch table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            ins.clearBindings();
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Mooch "," :: Mooch");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ins.close();

                }
                else  if(category.equalsIgnoreCase("Tatoo")) {
                    String query = "INSERT INTO Tatoo(DirName,LockFlag) VALUES (?,?);";//Inserting in tatoo table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            ins.clearBindings();
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Tatoo "," :: Tatoo");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ins.close();

                }else  if(category.equalsIgnoreCase("Turben")) {
                    String query = "INSERT INTO Turben(DirName,LockFlag) VALUES (?,?);";//Inserting in turben table
                    SQLiteStatement ins = database.compileStatement(query);
                    database.beginTransaction();
                    try {
                        for (int i = 0; i < names.size(); i++) {
                            ins.clearBindings();
                            if (i > 10) {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "1");
                                ins.execute();
                            } else {
                                ins.bindString(1, names.get(i));
                                ins.bindString(2, "0");
                                ins.execute();
                            }
                        }
                        Log.e("Turben "," :: Turben");
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ins.close();

                }

                // Commits the transaction begun in whichever branch ran; these calls sit outside
                // the branches, after the statement has been closed.
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
                // Returning null on failure means onPostExecute moves on to the next category
                // exactly as it does on success.
                return null;
            } finally {
                Log.e("Insert ", "Success");
                // Runs on both the normal return and the exception return, and logs Success in
                // either case.
                database.close();
            }
            return null;
        }

        /**
         * Runs on the main thread from onPostExecute; s is always null and is used only by the
         * super call. Each category starts the next one's task with a fresh list from its string
         * array.
         */
        protected void startNextCategory(String s) {
            super.onPostExecute(s);
            // Hair and Beard are tested by separate ifs outside the else-if chain that starts at
            // Hat; category holds a single value, so at most one branch runs.
            if(category.equalsIgnoreCase("Hair")){
                DhasuSplashClass.this.names = new ArrayList<String>();
                Collections.addAll(DhasuSplashClass.this.names, getResources().getStringArray(R.array.Beard));
                new SeedTask(DhasuSplashClass.this.names,"Beard").execute();
            }
            if(category.equalsIgnoreCase("Beard")){
                DhasuSplashClass.this.names = new ArrayList<String>();
                // The string arrays do not always share the table's name: Glass reads Sunglass,
                // Tatoo reads tatoo and Turben reads turban.
                Collections.addAll(DhasuSplashClass.this.names, getResources().getStringArray(R.array.Sunglass));
                new SeedTask(DhasuSplashClass.this.names,"Glass").execute();
            }
            if(category.equalsIgnoreCase("Glass")){
                DhasuSplashClass.this.names = new ArrayList<String>();
                Collections.addAll(DhasuSplashClass.this.names, getResources().getStringArray(R.array.Hat));
                new SeedTask(DhasuSplashClass.this.names,"Hat").execute();
            }
            if(category.equalsIgnoreCase("Hat")){
                DhasuSplashClass.this.names = new ArrayList<String>();
                Collections.addAll(DhasuSplashClass.this.names, getResources().getStringArray(R.array.Mooch));
                new SeedTask(DhasuSplashClass.this.names,"Mooch").execute();
            }
            else  if(category.equalsIgnoreCase("Mooch")){
                DhasuSplashClass.this.names = new ArrayList<String>();
                Collections.addAll(DhasuSplashClass.this.names, getResources().getStringArray(R.array.tatoo));
                new SeedTask(DhasuSplashClass.this.names,"Tatoo").execute();
            }else  if(category.equalsIgnoreCase("Tatoo")){
                DhasuSplashClass.this.names = new ArrayList<String>();
                Collections.addAll(DhasuSplashClass.this.names, getResources().getStringArray(R.array.turban));
                new SeedTask(DhasuSplashClass.this.names,"Turben").execute();
            }
            else  if(category.equalsIgnoreCase("Turben")){
                // Last category: seeding is complete, and the splash hands over to the start
                // screen.
                openStartScreen();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // insertCategory returns null, and onPostExecute casts that to String without error.
            return insertCategory(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            startNextCategory((String)o);
        }
    }
}

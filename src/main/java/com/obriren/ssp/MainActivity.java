/*
 * Runs the app's home screen. On creation it sets up the toolbar, navigation drawer and floating
 * button, shows one randomly picked motivational line, asks for runtime permissions on newer
 * Android versions, and fetches a JSON list over HTTP through a Volley queue. The response
 * listener turns that body into PaperItem objects with Gson and shows them in a horizontal
 * RecyclerView; failures and unparsable bodies go to one error listener, which picks a toast.
 * Drawer taps either start WebViewActivity, galleryActivity, singlePDF or subjectView with
 * "header", "url", "subjects" and "course" extras, hand a link to an outside app, or open choice
 * dialogs that build those extras later. requestQueue and gson are created in onCreate and have to
 * exist before the first response arrives.
 */
package com.obriren.ssp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obriren.systematic.R;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Registers itself in onCreate as the NavigationView's item listener, so drawer taps reach
 * onNavigationItemSelected. Its other entry points are the lifecycle callbacks, the permission
 * answer, the floating button's listener and the two View-taking methods launchResult and
 * showMenu.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built in onCreate from the application context. loadPage adds each request here, so loadPage
     * must not run before onCreate has set this field.
     */
    private RequestQueue requestQueue;
    /**
     * A plain Gson instance, built in onCreate and passed to PaperItem.fromJson. It has to exist
     * before the first response is delivered.
     */
    private Gson gson;

    /**
     * Looked up again, and its adapter replaced, on each successful response, so a later fetch
     * swaps the whole list rather than appending to it.
     */
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    /**
     * Created at field initialisation with the activity as context. It is the one layout manager
     * given to the RecyclerView; its orientation is set horizontal at the end of onCreate.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    /**
     * Queues an asynchronous GET for url and returns at once. Volley runs the request off the main
     * thread, then hands the body as a String to responseListener or any failure to errorListener.
     * Nothing is returned or kept here.
     */
    private void loadPage(String url){
        StringRequest request=new StringRequest(Request.Method.GET,url,responseListener,errorListener);
        requestQueue.add(request);
    }

    /**
     * Runs on the main thread once a GET queued by loadPage succeeds. errorListener is a field
     * declared below, but it is only read when this method runs, after all of the instance's field
     * initialisers have finished, so it is set by then.
     */
    private final Response.Listener<String> responseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Extracting json array from response string
            PaperItem[] items = PaperItem.fromJson(gson, response);
            // An empty or non-array body is reported like a failed request.
            if (items == null) {
                // A ParseError made with the no-argument constructor carries no network response,
                // so errorListener falls through to its last branch and shows the server-down
                // toast.
                errorListener.onErrorResponse(new ParseError());
                return;
            }
            // Arrays.asList wraps the parsed array in a fixed-size list backed by that array, and
            // the adapter receives that list as its data.
            List<PaperItem> paperItemList = Arrays.asList(items);
            // The view is looked up on each response rather than once in onCreate. The layout set
            // in onCreate must contain this id, or the calls below throw a NullPointerException.
            recyclerView = (RecyclerView) findViewById(R.id.mainActivityRecyclerView);
            // Tells the RecyclerView that changes to the adapter's contents do not change its own
            // size, so it can skip re-measuring itself when items change.
            recyclerView.setHasFixedSize(true);

            // Reuses the single field layoutManager, which onCreate has already set horizontal, so
            // the items show in one scrolling row.
            recyclerView.setLayoutManager(layoutManager);

            // A new adapter is built for every successful response and replaces the previous
            // adapter together with its list.
            adapter = new GalleryAdapter(MainActivity.this, paperItemList);
            recyclerView.setAdapter(adapter);
        }
    };

    /**
     * Picks a toast from the error's type and whether an HTTP response came back. For example, a
     * TimeoutError shows the connection message. A 500 reply with a body falls into the silent
     * middle branch. A ParseError raised by responseListener has no network response, so it shows
     * the server-down message.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // Timeout and no-connection errors are treated as a local network problem, whatever
            // response data they might carry, because they are tested first.
            if(volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                Toast.makeText(MainActivity.this, "Network Error Check Your Connection", Toast.LENGTH_SHORT).show();
            }
            else if (networkResponse != null && networkResponse.data != null) {
                // no message is shown for HTTP error responses
            }
            else  {
                // Reached by any other error that has no response body, including the ParseError
                // that responseListener raises for an unusable body.
                Toast.makeText(MainActivity.this, "Server Down! Try again Later", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Dispatches a drawer tap by menu id. Link-style items build and start an Intent at once. The
     * timetable, academic, CA, CS, CMA and links items open a list dialog whose click handler
     * builds the Intent later, after this method has returned. Every branch, and an id matched by
     * no branch, ends by closing the drawer and returning true, so the tapped item is shown as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Declared once and assigned per branch; the dialog branches use their own local intents
        // inside the click handlers instead.
        Intent intent;
        if(id==R.id.nav_about){
            // Each WebViewActivity launch here passes a title as "header" and a page address as
            // "url". The about, contact and faculties items differ only in those two strings.
            intent = new Intent(MainActivity.this,WebViewActivity.class);
            intent.putExtra("header","ABOUT ACME");
            intent.putExtra("url","http://acme-tutors.example/acme/page/About#About");
            startActivity(intent);
        }else if(id==R.id.nav_contact){
            intent =new Intent(MainActivity.this,WebViewActivity.class);
            intent.putExtra("header","CONTACT ACME");
            intent.putExtra("url","http://acme-tutors.example/acme/page/About#Contact");
            startActivity(intent);
        }else if(id==R.id.nav_faculties){
            intent = new Intent(MainActivity.this,WebViewActivity.class);
            intent.putExtra("header","ACME Faculties");
            intent.putExtra("url","http://acme-tutors.example/acme/page/Faculty#Faculty");
            startActivity(intent);
        }else if(id==R.id.nav_gallery){
            intent = new Intent(MainActivity.this,galleryActivity.class);
            // Uri.Builder joins and encodes the parts into scheme http, the www host, path
            // /acme/list/gallery and query ?type=gallery&subject=0. The result item below builds
            // the same URL with subject=1.
            Uri.Builder urlBuilder = new Uri.Builder();
            urlBuilder.scheme("http").authority("www.acme-tutors.example")
                    .appendPath("acme")
                    .appendPath("list")
                    .appendPath("gallery")
                    .appendQueryParameter("type","gallery")
                    .appendQueryParameter("subject","0");
            intent.putExtra("header","ACME Gallery");
            intent.putExtra("url",urlBuilder.build().toString());
            startActivity(intent);
        }else if(id==R.id.nav_result){
            intent = new Intent(MainActivity.this,galleryActivity.class);
            Uri.Builder urlBuilder = new Uri.Builder();
            urlBuilder.scheme("http").authority("www.acme-tutors.example")
                    .appendPath("acme")
                    .appendPath("list")
                    .appendPath("gallery")
                    .appendQueryParameter("type","gallery")
                    .appendQueryParameter("subject","1");
            intent.putExtra("header","ACME Top Rankers");
            intent.putExtra("url",urlBuilder.build().toString());
            startActivity(intent);
        }else if(id==R.id.nav_demo){
            // ACTION_VIEW with a web URI lets the system choose an app that handles the link, such
            // as a browser. No activity of this app is started.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/AcmeTutors/videos"));
            startActivity(intent);
        }else if(id==R.id.nav_timetable){
            // The timetable rows map by position to a "subject" query value and a header for
            // singlePDF. The URL uses the same list path as the gallery, but with a timetable
            // segment and type.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Select a Choice")
                    .setItems(new CharSequence[]{"Current Batches", "Upcoming Batches", "Backup Schedule"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Built on each click, so every choice starts from a fresh URL that
                            // has only the type parameter set.
                            Intent intent = new Intent(MainActivity.this, singlePDF.class);
                            Uri.Builder urlBuilder = new Uri.Builder();
                            urlBuilder.scheme("http").authority("www.acme-tutors.example")
                                    .appendPath("acme")
                                    .appendPath("list")
                                    .appendPath("timetable")
                                    .appendQueryParameter("type", "timetable");
                            // which is the tapped row's position in the items array: 0 current, 1
                            // upcoming, 2 backup. For example, tapping "Upcoming Batches" gives
                            // ?type=timetable&subject=upcoming and the header "Upcoming Batches".
                            switch (which){
                                case 0:
                                    urlBuilder.appendQueryParameter("subject", "current");
                                    intent.putExtra("header","Current Batches");
                                    break;
                                case 1:
                                    urlBuilder.appendQueryParameter("subject","upcoming");
                                    intent.putExtra("header","Upcoming Batches");
                                    break;
                                case 2:
                                    urlBuilder.appendQueryParameter("subject","backup");
                                    intent.putExtra("header","Backup Schedule");
                                    break;
                                // A three-row list only yields positions 0 to 2. Any other value
                                // would leave the URL with only type and set no header extra.
                                default:
                                    break;
                            }
                            intent.putExtra("url",urlBuilder.build().toString());
                            startActivity(intent);
                        }
                    });
            builder.create();
            // show() creates and displays the dialog. The click handler runs later, after this
            // method has closed the drawer and returned.
            builder.show();
        }
        else if(id==R.id.nav_policy){
            // The privacy page opens in an outside app through ACTION_VIEW, not in
            // WebViewActivity.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://acme-tutors.example/privacy_policy.html"));
            startActivity(intent);
        }else if(id == R.id.nav_academic){
            // Rows 0 and 1 are completed inside this handler. Rows 2 to 4 open a second dialog to
            // pick a part or semester, and that nested handler builds and starts its own Intent.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Select A Course")
                    .setItems(new CharSequence[]{"Class 11th", "Class 12th","B.Com","B.Com(H)" ,"M.Com"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Left unassigned on the branches that return. Java's
                            // definite-assignment rule accepts its use after the switch only
                            // because each of those branches ends in return.
                            String course;
                            // Where this intent is started, subjectView receives a "subjects"
                            // String array, a "header" title and a "course" code.
                            Intent intent = new Intent(MainActivity.this , subjectView.class);

                            AlertDialog.Builder inBuilder;
                            switch (which){
                                case 0:
                                    // Class 11th and Class 12th send the same five subjects and
                                    // differ only in the course code, ac1 or ac2, and in the
                                    // header.
                                    course = "ac1";
                                    intent.putExtra("subjects", new String[] {
                                            "Accountancy",
                                            "Mathematics",
                                            "Business Studies",
                                            "English",
                                            "Economics"
                                    });
                                    intent.putExtra("header","Class 11th");
                                    break;
                                case 1:
                                    course = "ac2";
                                    intent.putExtra("subjects", new String[] {
                                            "Accountancy",
                                            "Mathematics",
                                            "Business Studies",
                                            "English",
                                            "Economics"
                                    });
                                    intent.putExtra("header","Class 12th");
                                    break;
                                case 2:
                                    // The B.Com row opens a nested picker; on this path the outer
                                    // intent built above is never started.
                                    inBuilder = new AlertDialog.Builder(MainActivity.this);
                                    inBuilder.setTitle("Select B.COM Course")
                                            .setItems(new CharSequence[]{"Part 1", "Part 2", "Part 3"}, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(MainActivity.this , subjectView.class);
                                                    String[] subjects;
                                                    // Each part picks its own subject list, while the
                                                    // header "B.Com" and course "ac3" are the same for
                                                    // all three parts. The launched Intents for the
                                                    // parts therefore differ only in the subjects extra.
                                                    switch (which){
                                                        case 0:
                                                            subjects = new String[] {
                                                                    "Business Organisation and Management",
                                                                    "Financial Accounting",
                                                                    "Business and Industrial law",
                                                                    "Principles of Economics"
                                                            } ;
                                                            break;
                                                        case 1:
                                                            subjects = new String[] {
                                                                    "Business Mathematics and Statistics",
                                                                    "Corporate Accounting",
                                                                    "Company and Compensation Laws",
                                                                    "Income Tax and Auditing",
                                                                    "Economics (Macroeconomics)",
                                                                    "Humanities Group -English"
                                                            };
                                                            break;
                                                        case 2:
                                                            subjects = new String[] {
                                                                    "Cost Accounting",
                                                                    "Computer Applications in Business",
                                                                    "Economics (Eco. Development & policy in India)",
                                                                    "Financial Management",
                                                                    "Marketing Management",
                                                                    "Human Resourse Management"
                                                            };
                                                            break;
                                                        default:
                                                            subjects = null;
                                                            break;
                                                    }
                                                    // Only a non-null list is stored. Each of the three
                                                    // rows sets a list, so only a position outside 0 to
                                                    // 2 would skip it, and the Intent would still start
                                                    // with header and course.
                                                    if (subjects != null) {
                                                        intent.putExtra("subjects",subjects);
                                                    }
                                                    intent.putExtra("header","B.Com");
                                                    intent.putExtra("course", "ac3");
                                                    startActivity(intent);
                                                }
                                            });
                                    inBuilder.create();
                                    inBuilder.show();
                                    // Returning ends the outer handler here. The outer intent is
                                    // dropped, and the code after the switch, which reads course,
                                    // is not reached.
                                    return;
                                // B.Com [H] is the fourth row but sends course code ac5, while
                                // M.Com, the fifth row, sends ac4. The codes are tied to the
                                // program, not to the row position.
                                case 3:
                                    inBuilder = new AlertDialog.Builder(MainActivity.this);
                                    inBuilder.setTitle("Select B.COM [H] Course")
                                            .setItems(new CharSequence[]{"Part 1", "Part 2", "Part 3"}, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(MainActivity.this , subjectView.class);
                                                    String[] subjects;
                                                    // Part 1 and Part 2 carry eight subjects each and
                                                    // Part 3 carries fourteen. As with B.Com, the header
                                                    // and course stay fixed across parts.
                                                    switch (which){
                                                        case 0:
                                                            subjects = new String[] {
                                                                    "Business Organisation and Management",
                                                                    "Financial Accounting",
                                                                    "Micro Economics (Theory and Applications-1)",
                                                                    "Business Statistics",
                                                                    "Business Law",
                                                                    "Introduction to Computer and Information Systems",
                                                                    "Business Communication",
                                                                    "Politics, Ethics and Social Responsibility of Business"
                                                            } ;
                                                            break;
                                                        case 1:
                                                            subjects = new String[] {
                                                                    "Corporate Accounting",
                                                                    "Cost Accounting",
                                                                    "Micro Economics Theory and Applications-II",
                                                                    "Business Mathematics",
                                                                    "Corporate Laws",
                                                                    "Income Tax Law and Practice",
                                                                    "E-Commerce",
                                                                    "Auditing"
                                                            };
                                                            break;
                                                        case 2:
                                                            subjects = new String[] {
                                                                    "Management Accounting",
                                                                    "Macroeconomics",
                                                                    "Indian Economy-Performance and Policies",
                                                                    "Financial Management",
                                                                    "Fundamental of Investment",
                                                                    "Principles of Marketing",
                                                                    "Advertising and Personal Selling",
                                                                    "Human Resourse Management",
                                                                    "Compensation Management",
                                                                    "Corporate Tax planning",
                                                                    "Business Tax Procedures and Management",
                                                                    "Computerised Accounting System",
                                                                    "Enterprise Resourse Management",
                                                                    "Business Data Processing"
                                                            };
                                                            break;
                                                        default:
                                                            subjects = null;
                                                            break;
                                                    }
                                                    if (subjects != null) {
                                                        intent.putExtra("subjects",subjects);
                                                    }
                                                    intent.putExtra("header","B.Com [H]");
                                                    intent.putExtra("course", "ac5");
                                                    startActivity(intent);
                                                }
                                            });
                                    inBuilder.create();
                                    inBuilder.show();
                                    return;
                                case 4:
                                    inBuilder = new AlertDialog.Builder(MainActivity.this);
                                    inBuilder.setTitle("Select M.COM Course")
                                            .setItems(new CharSequence[]{"Semester 1", "Semester 2", "Semester 3 / 4","Minor / Major Groups"}, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(MainActivity.this , subjectView.class);
                                                    String[] subjects;
                                                    // The four positions map one to one onto the four
                                                    // rows above. Header "M.Com" and course "ac4" are
                                                    // set the same way for all of them.
                                                    switch (which){
                                                        case 0:
                                                            subjects = new String[]{
                                                                    "Business Statistics",
                                                                    "Managerial Economics",
                                                                    "Managerial Accounting",
                                                                    "Financial Planning",
                                                                    "Organisation Theory & Behaviour"
                                                            } ;
                                                            break;
                                                        case 1:
                                                            subjects = new String[] {
                                                                    "Quantitative Technique for Business Decision",
                                                                    "Financial management and policy",
                                                                    "Marketing Management",
                                                                    "Legal Aspects of Business",
                                                                    "International Business"
                                                            };
                                                            break;
                                                        case 2:
                                                            subjects = new String[] {
                                                                    "Global Strategic Management",
                                                                    "Entrepreneurship",
                                                                    "Corporate Geovernance,Ethics and Social Responsibilities of Business",
                                                                    "Business Research"
                                                            };
                                                            break;
                                                        case 3:
                                                            subjects = new String[] {
                                                                    "Financial Institutions and Markets",
                                                                    "Security Analysis and Portfolio Management",
                                                                    "International Financial System",
                                                                    "International Financial Management",
                                                                    "International Marketing" ,
                                                                    "Advertising and Sales Management",
                                                                    "Consumer Behaviour",
                                                                    "Supply Chain Management and Logistics",
                                                                    "Human Resource Development",
                                                                    "Management of Industrial Relations",
                                                                    "Strategic Human Resource Management",
                                                                    "Compersation Management and Employee Welfare Laws",
                                                                    "Principles and Practice of Taxation and Indian Tax System",
                                                                    "Corporate Tax Structure and Planning",
                                                                    "Corporate Laws",
                                                                    "Industrial Laws",
                                                                    "Strategic Cost Management",
                                                                    "Accounting Theory and Financial Reporting",
                                                                    "India's Foreign Trade and Investment",
                                                                    "Management of International Business Operation"

                                                            };
                                                            break;
                                                        default:
                                                            subjects = null;
                                                            break;
                                                    }
                                                    if (subjects != null) {
                                                        intent.putExtra("subjects",subjects);
                                                    }
                                                    intent.putExtra("header","M.Com");
                                                    intent.putExtra("course", "ac4");
                                                    startActivity(intent);
                                                }
                                            });
                                    inBuilder.create();
                                    inBuilder.show();
                                    return;
                                // Returns without starting anything for a position outside 0 to 4.
                                // Like the nested-dialog cases, this return also keeps course
                                // definitely assigned at the lines below.
                                default:
                                    return;
                            }
                            // Reached only from rows 0 and 1, where course was set to ac1 or ac2.
                            intent.putExtra("course", course);
                            startActivity(intent);
                        }
                    });
            builder.create();
            builder.show();
        }else if(id == R.id.nav_ca){
            // Each CA row sets subjects, a course code from ca1 to ca3 and a header, then the
            // shared startActivity below runs.
            AlertDialog.Builder caBuilder = new AlertDialog.Builder(MainActivity.this);
            caBuilder.setTitle("Select CA Course")
                    .setItems(new CharSequence[]{"Foundation", "Intermediate","Final"},new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this , subjectView.class);
                            switch (which){
                                case 0:
                                    intent.putExtra("subjects", new String[] {
                                            "Accounts",
                                            "Mercantile law and General English",
                                            "Business Mathematics and Logical Reasoning",
                                            "Business Economics and Business and Commercial Knowledge"
                                    });
                                    intent.putExtra("course", "ca1");
                                    intent.putExtra("header","CA Foundation");
                                    break;
                                case 1:
                                    // The trailing comma inside this array initializer is legal
                                    // Java and adds no empty element, so the list has eight
                                    // entries; the Final list below likewise has eleven.
                                    intent.putExtra("subjects",new String[]{
                                            "Accounting",
                                            "Corporate Laws and Other Laws",
                                            "Cost and Management Accounting",
                                            "Taxation",
                                            "Advanced Accounting",
                                            "EIS and Strategic Management",
                                            "Financial Management",
                                            "Auditing and Assurance",
                                    });
                                    intent.putExtra("course", "ca2");
                                    intent.putExtra("header","CA Intermediate");
                                    break;
                                case 2:
                                    intent.putExtra("subjects",new String[]{
                                            "Financial Reporting",
                                            "Strategic Financial Management",
                                            "Advanced Auditing and Professional Ethics",
                                            "Corporate Laws",
                                            "Other Economic Laws",
                                            "Advanced Management Accounting",
                                            "Financial Services and Capital Markets",
                                            "Information Systems Control and Audit",
                                            "Advanced Direct Tax Laws",
                                            "International Taxation",
                                            "Advanced Indirect Laws",
                                    });
                                    intent.putExtra("course", "ca3");
                                    intent.putExtra("header","CA Final");
                                    break;
                            }
                            startActivity(intent);
                        }
                    });
            caBuilder.create();
            caBuilder.show();
        }else if(id == R.id.nav_cs){
            AlertDialog.Builder csBuilder = new AlertDialog.Builder(MainActivity.this);
            // The rows are labelled Foundation, Executive and Professional, but the headers sent
            // are "CS Foundation", "CS Intermediate" and "CS Final". The screen title comes from
            // these putExtra calls, not from the row label.
            csBuilder.setTitle("Select CS Course")
                    .setItems(new CharSequence[]{"Foundation", "Executive", "Professional"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this , subjectView.class);
                            switch (which) {
                                case 0:
                                    intent.putExtra("subjects", new String[]{
                                            "Business Environment and Entrepreneurship",
                                            "Business Management, Ethics and Communication",
                                            "Business Economics",
                                            "Fundamentals of Accounting and Auditing"
                                    });
                                    intent.putExtra("course", "cs1");
                                    intent.putExtra("header","CS Foundation");
                                    break;
                                case 1:
                                    intent.putExtra("subjects", new String[]{
                                            "Company Law",
                                            "Cost and Management Accounting",
                                            "Economic and Commercial Laws",
                                            "Tax Laws and Practice",
                                            "Company Accounts and Auditing Practices",
                                            "Capital Markets and Securities Laws",
                                            "Industrial, Labour and General Laws"
                                    });
                                    intent.putExtra("course", "cs2");
                                    intent.putExtra("header","CS Intermediate");
                                    break;
                                case 2:
                                    intent.putExtra("subjects",new String[]{
                                            "Advanced Company Law and Practice",
                                            "Secretarial Audit, Compliance Management and Due Diligence",
                                            "Corporate Restructuring, Valuation and Insolvency",
                                            "Information Technology and Systems Audit",
                                            "Financial, Treasury and Forex Management",
                                            "Ethics, Governance and Sustainability",
                                            "Advanced Tax Laws and Practice",
                                            "Drafting, Appearances and Pleadings",
                                            "Banking Law and Practice",
                                            "Capital, Commodity and Money Market",
                                            "Insurance Law and Practice",
                                            "Intellectual Property Rights - Law and Practice",
                                            "International Business-Laws and Practices"
                                    });
                                    intent.putExtra("course", "cs3");
                                    intent.putExtra("header","CS Final");
                                    break;
                            }
                            startActivity(intent);
                        }
                    });
            csBuilder.create();
            csBuilder.show();
        }else if(id == R.id.nav_cma){
            AlertDialog.Builder cmBuilder = new AlertDialog.Builder(MainActivity.this);
            // Same pattern as the CS dialog, with course codes cm1 to cm3. The headers again come
            // from the putExtra calls, not from the row labels.
            cmBuilder.setTitle("Select CMA Course")
                    .setItems(new CharSequence[]{"Foundation", "Executive", "Final"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this , subjectView.class);
                            switch (which) {
                                case 0:
                                    intent.putExtra("subjects", new String[]{
                                            "Fundamentals of Economics and Management",
                                            "Fundamentals of Accounting",
                                            "Fundamentals of Laws and Ethics",
                                            "Fundamentals of Business Mathematics and Statistics"
                                    });
                                    intent.putExtra("course", "cm1");
                                    intent.putExtra("header","CMA Foundation");
                                    break;
                                case 1:
                                    intent.putExtra("subjects", new String[]{
                                            "Financial Accounting",
                                            "Laws and Ethics",
                                            "Direct Taxation",
                                            "Cost Accounting",
                                            "Operations Management and Strategic Management",
                                            "Cost and Management Accounting and Financial Management",
                                            "Indirect Taxation",
                                            "Company Accounts and Audit"
                                    });
                                    intent.putExtra("course", "cm2");
                                    intent.putExtra("header","CMA Intermediate");
                                    break;
                                case 2:
                                    intent.putExtra("subjects", new String[]{
                                            "Corporate Laws and Compliance",
                                            "Strategic Financial Management",
                                            "Strategic Cost Management – Decision Making",
                                            "Direct Tax Laws and International Taxation",
                                            "Corporate Financial Reporting",
                                            "Indirect Tax Laws and Practice",
                                            "Cost and Management Audit",
                                            "Strategic Performance Management and Business Valuation"
                                    });
                                    intent.putExtra("course", "cm3");
                                    intent.putExtra("header","CMA Final");
                                    break;
                            }
                            startActivity(intent);
                        }
                    });
            cmBuilder.create();
            cmBuilder.show();
        }else if(id == R.id.nav_links){
            // Rows and web addresses are matched only by position, so the items array and the
            // switch cases must stay in the same order.
            AlertDialog.Builder linkBuilder = new AlertDialog.Builder(MainActivity.this);
            linkBuilder.setTitle("Touch to visit")
                    .setItems(new CharSequence[]{"The Institute of Chartered Accountants of India",
                            "The Institute of Company Secretaries of India",
                            "The Institute of Cost Accountants of India"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case 0:
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://icai.org")));
                                    break;
                                case 1:
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://icsi.edu")));
                                    break;
                                case 2:
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://icmai.in")));
                                    break;
                            }
                        }
                    });
            linkBuilder.create();
            linkBuilder.show();
        }
        // Runs right after any dialog in the branches above is shown, so the dialog stays on
        // screen over the closed drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the same top-rankers gallery as the nav_result drawer item, with the same header and
     * the subject=1 URL. The View argument is not read.
     */
    public void launchResult(View view) {
        Intent intent = new Intent(MainActivity.this,galleryActivity.class);
        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.scheme("http").authority("www.acme-tutors.example")
                .appendPath("acme")
                .appendPath("list")
                .appendPath("gallery")
                .appendQueryParameter("type","gallery")
                .appendQueryParameter("subject","1");
        intent.putExtra("header","ACME Top Rankers");
        intent.putExtra("url",urlBuilder.build().toString());
        startActivity(intent);
    }

    /**
     * Back first closes an open drawer, and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. The content view is set before any findViewById, and requestQueue and
     * gson are created before loadPage queues the first request, whose listener uses gson.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button opens the same contact page, with the same header, as the
        // nav_contact drawer item.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
                intent.putExtra("header","CONTACT ACME");
                intent.putExtra("url","http://acme-tutors.example/acme/page/About#Contact");
                startActivity(intent);
            }
        });
        // SDK_INT above 22 means API 23 or later, where dangerous permissions are granted at run
        // time. On older versions nothing is asked here.
        if (Build.VERSION.SDK_INT > 22) {
            // Request code 225 is matched in onRequestPermissionsResult. The order of this array
            // fixes the order of the results there: index 0 is internet, index 1 is storage.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 225);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer, using the two string
        // resources as accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registered as a drawer listener so the toggle's icon follows the drawer as it slides.
        // syncState then matches the icon to the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Routes taps on drawer items to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);

        // One line is picked on every onCreate, so a new line can appear whenever the activity is
        // created again, not only once per day.
        String[] thoughts = new String[]{
                "Trust yourself. You know more than you think you do.",
                "You can’t start the next chapter of your life if you keep re-reading the last one.",
                "The harder the struggle the more glorious the triumph.",
                "Together Everyone Achieves More",
                "Don’t stop when you’re tired, stop when you are done.",
                "One of the most common causes of failure is the habit of quitting when one is overtaken by temporary defeat.",
                "I can accept failure. Everyone fails at something but I can’t accept not trying.",
                "Strive for progress not perfection.",
                "If you never do, you’ll never know!",
                "Identify your weak link and act now otherwise success bhuul jao.",
                "Success comes before work only in dictionary.",
                "Winners are those who recognize their limitations, but focus on their strengths.",
                "Everyone has a will to win but very few have the will to prepare to win.",
                "If you are not hardworking, it is not possible to be lucky.",
                "Men’s best successes comes after their disappointments.",
                "The great end of life is not knowledge but action.",
                "The struggle of today, is not altogether for today–it is for a vast future also-Abraham Lincoln.",
                "If you want to shine like sun first you have to burn like it.-Adolf Hitler.",
                "Well done is better than well said.-Benjamin Franklin.",
                "Lost time is never found again.-Benjamin Franklin.",
                "Nothing is permanent in this wicked world, not even our troubles.-Charlie chaplin.",
                "A day without laughter is a day wasted.-Charlie chaplin.",
                "A life not lived for others is not a life.-Mother Teresa.",
                "Anyone who has never made a mistake has never tried anything new.-Albert Einstein.",
                "Life is like riding a bicycle. To keep your balance, you must keep moving.-Albert Einstein.",
                "A clever person solves a problem. A wise person avoids it.-Albert Einstein.",
                "Good, better, best. Never let s rest. Till your good is better and your better is best.",
                "Try not to become a man of success, but rather try to become a man of value.",
                "The best preparation for tomorrow is doing your best today.",
                "Without your involvement you can't succeed. With your involvement you can't fail-Abdul Kalam.",
                "Don’t read success stories, you will only get a message. Read failure stories, you will get some ideas to get success-Abdul Kalam.",
                "We should not give up and we should not allow the problem to defeat us.-Abdul Kalam.",
                "All Birds find shelter during a rain.But Eagle avoids rain by flying above the Cloud . Problems are common, but attitude makes the difference-Abdul Kalam.",
                "To succeed in your mission, you must have single-minded devotion to your goal.-Abdul Kalam.",
                "Start by doing what’s necessary.’ Then do what’s possible and suddenly you are doing the impossible.",
                "Nothing is impossible, the word itself says I M possible.",
                "Perfection is not attainable, but if we chase perfection we can catch excellence.",
                "Let us remember. One book, one pen, one child, and one teacher can change the world.",
                "If you believe in your self and have dedication and pride – and never quit, you’ll be a winner. The price of victory is high but so are the rewards.",
                "I hated every minute of training, but I said, ‘Don’t quit. Suffer now and live the rest of your life as a champion.",
                "Education is the most powerful weapon which you can use to change the world.",
                "An investment in knowledge, pay best interest.",
                "Education is not the filling of a pail, but the lighting of a fire.",
                "Don’t let your struggle become your identity.",
                "Never give into the obstacles that live in your path towards the achievement of your dreams.",
                "If you can dream it, you can do it.",
                "Aim for the moon. If you miss, you may hit a star.",
                "Don’t watch the clock; do what it does. keep going.",
                "One way to keep momentum going is to have constantly greater goals",
                "Change your life today. Don’t gamble on the future, act now, without delay.",
                "Never give up, for that is just the place and time that the tide will turn.",
                "Strength and growth come only through continuous struggle and effort.",
                "Life is too short to work so hard.",
                "Efforts and courage are not enough without purpose and direction.",
                "“Your level of success is only pre determined by your level, of effort.",
                "Don’t put in half the effort, unless ‘you are ok with half the results.",
                "Don’t decrease the goal, increase the effort.",
                "Effort is the best indicator of interest.",
                "The harder the battle the sweater the victory.",
                "Great things never came from comfort zones.",
                "WINNERS focus on WINNING.",
                "Don’t limit your challenges. Challenge your limits."

        };
        TextView thoughtTextView = (TextView) findViewById(R.id.thoughtTextView);
        // nextInt(thoughts.length) returns an index from 0 to length - 1, so the index is always
        // in range and any entry can be chosen.
        thoughtTextView.setText("Thought of the Day :\n"+thoughts[new Random().nextInt(thoughts.length)]);

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        gson = new GsonBuilder().create();
        // Builds the same gallery URL with subject=0 as the nav_gallery item, and uses it to fill
        // the home screen's RecyclerView.
        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.scheme("http").authority("www.acme-tutors.example")
                .appendPath("acme")
                .appendPath("list")
                .appendPath("gallery")
                .appendQueryParameter("type", "gallery")
                .appendQueryParameter("subject", "0");
        loadPage(urlBuilder.build().toString());
        // Set after the request is queued, yet still before any response can be applied, because
        // Volley delivers results on the main thread, which is busy with onCreate until it
        // returns.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to the request made in onCreate are handled; any other request code is
        // ignored.
        // An interrupted request answers with empty arrays, which is no answer: the app stays.
        if (requestCode == 225 && grantResults.length == 2) {
            // grantResults lines up with the permissions array requested in onCreate, which is why
            // index 0 is internet and index 1 is storage. The length check above keeps both
            // indexes in range.
            boolean internetGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean storageGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // quit the app when either permission is denied
            if (!internetGranted || !storageGranted){
                // Sends the task to the back and then ends the process, so nothing after these
                // calls runs in this process.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }

    /**
     * Opens the drawer from the start edge, the same edge that onBackPressed and
     * onNavigationItemSelected close. The View argument is not read.
     */
    public void showMenu(View view) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
    }
}

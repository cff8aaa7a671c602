// Stand-in for the payroll company's server, which can't be had here: it answers every endpoint the app
// calls, from the seed file stubs/payroll-seed.json, on 127.0.0.1 only, and keeps what the app changes in memory.
// Run alone: java -cp <test classpath> payrollstub.PayrollServer [port]
package payrollstub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayrollServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final String DEACTIVATED = "Your account has been deactivated.Please contact your administrator";
    static final String EXPIRED = "Your account has been expired.Please contact your administrator";
    static final List<String> CHANGES = Arrays.asList("CompleteTask", "ApproveDriverTask", "RejectDriverTask", "CancelDriverTask",
            "startDriverTrip", "endDriverTrip", "updateRoutePath");

    final HttpServer server;
    final Map<String, String> company;
    public final List<Map<String, Object>> employees, tasks, driverTasks, leaves, payslips;
    public final Map<String, byte[]> images = new HashMap<>();
    final LocalDate today = LocalDate.now();

    public PayrollServer(int port) throws IOException {
        Map<String, Object> seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/payroll-seed.json")), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        company = cast(seed.get("company"));
        employees = cast(seed.get("employees"));
        tasks = cast(seed.get("tasks"));
        driverTasks = cast(seed.get("driverTasks"));
        leaves = cast(seed.get("leaves"));
        payslips = cast(seed.get("payslips"));
        for (Map<String, Object> leave : leaves) {
            leave.put("indate", day(leave.get("start_day")).toString());
            leave.put("outdate", day(leave.get("end_day")).toString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/PayrollJson/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PayrollServer s = new PayrollServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in payroll server: " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/PayrollJson/";
    }

    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    LocalDate day(Object offset) {
        return today.plusDays(((Number) offset).longValue());
    }

    static double num(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
    }

    /** The first row whose key holds the value (for an employee: the typed code or the login id). */
    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows)
            if (String.valueOf(row.get(key)).equals(value) || key.equals("code") && String.valueOf(row.get("login_id")).equals(value))
                return row;
        return null;
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            row.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        return row;
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String endpoint = ex.getRequestURI().getPath().substring("/PayrollJson/".length());
        if (endpoint.startsWith("image/") && images.containsKey(endpoint.substring(6))) {
            send(ex, "image/jpeg", images.get(endpoint.substring(6)));
            return;
        }
        boolean ourDb = company.get("db_name").equals(p.get("db_name"));
        Map<String, Object> emp = ourDb ? find(employees, "code", p.get("emp_code")) : null;
        List<Map<String, Object>> out = new ArrayList<>();
        Object body;
        switch (endpoint) {
            case "employeeLogin":
                body = wrap(login(p));
                break;
            case "schedule_view":
                for (Map<String, Object> t : tasks)
                    if (emp != null && emp.get("code").equals(t.get("emp")))
                        out.add(row("result", 1, "id", t.get("id"), "start_time", day(t.get("day")) + " " + t.get("start") + ":00",
                                "end_time", day(t.get("day")) + " " + t.get("end") + ":00", "total_time", t.get("end") + "-" + t.get("start"),
                                "interval", "0", "description", t.get("description"), "assign_work", emp.get("name"), "status", t.get("status")));
                body = wrap(out);
                break;
            case "showLeave":
                for (Map<String, Object> l : leaves)
                    if (emp != null && emp.get("code").equals(l.get("emp")) && inRange(l, p.get("start_date"), p.get("end_date")))
                        out.add(row("result", 1, "id", l.get("id"), "user_name", emp.get("name"), "indate", l.get("indate"), "outdate", l.get("outdate"),
                                "total_day", days(l), "status", l.get("status"), "reason", l.get("reason"), "reject_reason", l.get("reject_reason")));
                body = wrap(out);
                break;
            case "applyLeave":
                if (emp != null) {
                    leaves.add(row("id", leaves.size() + 1, "emp", emp.get("code"), "indate", LocalDate.parse(p.get("start_date"), DAY),
                            "outdate", LocalDate.parse(p.get("end_date"), DAY), "reason", p.get("reason"), "status", "0", "reject_reason", ""));
                    out.add(row("result", 1));
                }
                body = wrap(out);
                break;
            case "paylsipData":
            case "DriverpaylsipData":
                body = wrap(payslip(emp, p.get("month"), p.get("year")));
                break;
            case "memberResult":
                if (emp != null)
                    out.add(row("name", emp.get("name"), "mobile", emp.get("mobile"), "email", emp.get("email"), "designation", emp.get("designation"),
                            "remaining_leave", emp.get("remaining_leave"), "image", images.containsKey(emp.get("code")) ? baseUrl() + "image/" + emp.get("code") + "?v=" + Arrays.hashCode(images.get(emp.get("code"))) : ""));
                body = out;
                break;
            case "user_imageUpload":
                String image = p.get("image");
                if (emp != null && image != null && !image.isEmpty()) {
                    images.put((String) emp.get("code"), Base64.getMimeDecoder().decode(image));
                    out.add(row("result", 1));
                } else {
                    out.add(row("result", 0));
                }
                body = out;
                break;
            case "editProfile":
                if (emp != null) {
                    emp.put("name", (p.get("fname") + " " + p.get("lname")).trim());
                    emp.put("mobile", p.get("number"));
                    emp.put("email", p.get("email"));
                }
                out.add(row("result", emp != null ? 1 : 0));
                body = out;
                break;
            case "showAllEmployeeTask":
                for (Map<String, Object> t : tasks)
                    if (ourDb && day(t.get("day")).equals(LocalDate.parse(p.get("date"), DAY)))
                        out.add(row("id", t.get("id"), "status", t.get("status"), "start_time", t.get("start"), "end_time", t.get("end"),
                                "description", t.get("description"), "startTime1", day(t.get("day")) + " " + t.get("start") + ":00"));
                body = out;
                break;
            case "driverTaskList":
                Map<String, Object> driver = ourDb ? find(employees, "code", p.get("emp_id")) : null;
                for (Map<String, Object> t : driverTasks)
                    if (driver != null && driver.get("code").equals(t.get("driver")) && day(t.get("day")).equals(LocalDate.parse(p.get("date"), DAY)))
                        out.add(row("result", 1, "id", t.get("id"), "trip_date_time", day(t.get("day")) + " " + t.get("time") + ":00",
                                "single_trip_amount", t.get("single_trip_amount"), "total_trip", 1, "vehicle", t.get("vehicle"), "destination", t.get("destination"),
                                "status", t.get("status"), "working_status", t.get("working_status")));
                body = out;
                break;
            default:
                boolean employeeTask = endpoint.equals("CompleteTask");
                Map<String, Object> task = ourDb ? find(employeeTask ? tasks : driverTasks, "id", p.get(employeeTask ? "taskId" : "dtaskid")) : null;
                body = CHANGES.contains(endpoint) ? change(endpoint, task, p) : null;
        }
        if (body == null) {
            send(ex, "text/plain", ("Unknown request: " + endpoint).getBytes(StandardCharsets.UTF_8), 404);
            return;
        }
        send(ex, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The task changes of the driver and task endpoints; status "0" for an unknown task. */
    List<Map<String, Object>> change(String endpoint, Map<String, Object> task, Map<String, String> p) {
        String status = "1";
        switch (task == null ? "" : endpoint) {
            case "CompleteTask":
                task.put("status", "3");
                break;
            case "ApproveDriverTask":
                task.put("status", "1");
                break;
            case "RejectDriverTask":
                task.put("status", "2");
                break;
            case "CancelDriverTask":
                task.put("status", "2");
                task.put("working_status", "0");
                task.put("reject_reason", p.get("reject_reason"));
                break;
            case "startDriverTrip":
                for (Map<String, Object> other : driverTasks)
                    if (other.get("driver").equals(task.get("driver")) && other.get("working_status").equals("1"))
                        status = "0";
                if (status.equals("1"))
                    task.put("working_status", "1");
                return Collections.singletonList(status.equals("1") ? row("status", 1, "lat", task.get("lat"), "longi", task.get("longi")) : row("status", 0));
            case "endDriverTrip":
                status = task.get("working_status").equals("1") ? "1" : "0";
                if (status.equals("1"))
                    task.put("working_status", "2");
                break;
            case "updateRoutePath":
                List<String> route = cast(task.get("route"));
                if (route == null)
                    task.put("route", route = new ArrayList<>());
                route.add(p.get("lattitude") + "," + p.get("longitude"));
                break;
            default:
                status = "0";
        }
        return Collections.singletonList(row("status", status));
    }

    Map<String, Object> login(Map<String, String> p) {
        if (!company.get("company_code").equals(p.get("comapny_code")))
            return row("result", 0);
        Map<String, Object> emp = find(employees, "code", p.get("code"));
        if (emp == null || !emp.get("password").equals(p.get("password")))
            return row("result", 1, "acc_status", "", "exp_status", "", "login", "Invalid Login Detail");
        return row("result", 1, "acc_status", emp.get("active").equals("1") ? "Active" : DEACTIVATED,
                "exp_status", day(emp.get("expiry_day")).isBefore(today) ? EXPIRED : "Valid", "login", "Success",
                "category", emp.get("category"), "login_id", emp.get("login_id"), "database_name", company.get("db_name"),
                "salarytype", emp.get("salarytype"), "emp_name", emp.get("name"));
    }

    Map<String, Object> payslip(Map<String, Object> emp, String month, String year) {
        for (Map<String, Object> s : payslips) {
            YearMonth ym = YearMonth.from(today).plusMonths(((Number) s.get("month")).longValue());
            if (emp == null || !emp.get("code").equals(s.get("emp")) || !(ym.getMonthValue() + "").equals(month) || !(ym.getYear() + "").equals(year))
                continue;
            Map<String, Object> out = row("result", 1);
            List<String> names = new ArrayList<>(), amounts = new ArrayList<>();
            double allowances = 0;
            for (Map<String, Object> a : PayrollServer.<List<Map<String, Object>>>cast(s.get("allowances"))) {
                names.add((String) a.get("name"));
                amounts.add((String) a.get("amount"));
                allowances += num(a, "amount");
            }
            for (Map.Entry<String, Object> e : s.entrySet())
                if (!e.getKey().equals("allowances") && !e.getKey().equals("emp") && !e.getKey().equals("month"))
                    out.put(e.getKey(), e.getValue());
            double gross = num(s, "total_working_salary") + num(s, "total_overtime_hour") * num(s, "total_overtime_salary") + num(s, "pay_increment")
                    + num(s, "commision") + num(s, "bonus") + allowances + num(s, "total_trip_amount") * num(s, "percentage_amount") / 100;
            out.put("gross_salary", amount(gross));
            out.put("net_salary", amount(gross - num(s, "deduction_amount") - num(s, "donation") + num(s, "claim_amount")));
            out.put("all_allowance_name", String.join(",", names));
            out.put("all_allowance_amount", String.join(",", amounts));
            return out;
        }
        return row("result", 0);
    }

    /** An amount as the payroll sends it: "3700", "112.5". */
    static String amount(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** Whether the leave overlaps the asked dates; with no dates, every leave does. */
    static boolean inRange(Map<String, Object> leave, String start, String end) {
        if (start == null || start.isEmpty() || end == null || end.isEmpty())
            return true;
        return !LocalDate.parse((String) leave.get("outdate")).isBefore(LocalDate.parse(start, DAY))
                && !LocalDate.parse((String) leave.get("indate")).isAfter(LocalDate.parse(end, DAY));
    }

    static long days(Map<String, Object> leave) {
        return ChronoUnit.DAYS.between(LocalDate.parse((String) leave.get("indate")), LocalDate.parse((String) leave.get("outdate"))) + 1;
    }

    /** The PayrollJson envelope; result "0" when nothing was found. */
    static Map<String, Object> wrap(Object rows) {
        List<Object> list = new ArrayList<>();
        if (rows instanceof List)
            list.addAll((List<?>) rows);
        else
            list.add(rows);
        if (list.isEmpty())
            list.add(row("result", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("PayrollJson", list);
        return out;
    }

    static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        send(ex, type, bytes, 200);
    }

    static void send(HttpExchange ex, String type, byte[] bytes, int code) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
